/*
 * Posts ShowRenameKeyboardRunnable on every focus change of the rename field, so the keyboard
 * request runs later on the UI thread, after the focus event finishes.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.View;
import android.widget.EditText;

/**
 * Force show keyboard
 */
class RenameFocusListener implements View.OnFocusChangeListener {
    final BrowseFileFragment browser;
    final EditText editText;

    RenameFocusListener(BrowseFileFragment browser, EditText editText) {
        this.browser = browser;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        editText.post(new ShowRenameKeyboardRunnable(this));
    }
}
