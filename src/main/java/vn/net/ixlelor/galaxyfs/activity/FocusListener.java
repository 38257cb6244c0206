/*
 * Focus-change listener bound to an activity; onFocusChange ignores every event, so attaching it
 * changes nothing.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {
    final BaseActivity activity;
    FocusListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
