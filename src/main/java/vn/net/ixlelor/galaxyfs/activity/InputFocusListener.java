/*
 * Whenever the field gains or loses focus, posts ShowInputKeyboardRunnable to the field's queue,
 * so the keyboard request runs on the UI thread after the current event.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.View;
import android.widget.EditText;

/**
 * Force show keyboard
 */
class InputFocusListener implements View.OnFocusChangeListener {
    final BrowseFileFragment browser;
    final EditText editText;

    InputFocusListener(BrowseFileFragment browser, EditText editText) {
        this.browser = browser;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        editText.post(new ShowInputKeyboardRunnable(this));
    }
}
