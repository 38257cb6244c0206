/*
 * Keeps the search field and, on each focus change, posts ShowSearchKeyboardRunnable to that
 * field, so the keyboard is requested on the UI thread afterwards.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.View;
import android.widget.EditText;

/**
 * Force show keyboard
 */
class SearchFocusListener implements View.OnFocusChangeListener {
    final BrowseFileFragment browser;
    final EditText editText;

    SearchFocusListener(BrowseFileFragment browser, EditText editText) {
        this.browser = browser;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus){
        editText.post(new ShowSearchKeyboardRunnable(this));
    }
}
