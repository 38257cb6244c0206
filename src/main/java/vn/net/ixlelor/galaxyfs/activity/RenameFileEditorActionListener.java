/*
 * Keyboard Done handler that makes the same rename check as the dialog button. The trimmed text is
 * compared with the original name: unchanged input gives a toast, and anything else is passed to
 * renameLocalFile.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Listen for the done key
 */
class RenameFileEditorActionListener implements TextView.OnEditorActionListener {
    final BrowseFileFragment browser;
    final EditText editText;
    final String originalName;

    RenameFileEditorActionListener(BrowseFileFragment browser, EditText editText, String originalName) {
        this.browser = browser;
        this.editText = editText;
        this.originalName = originalName;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            final String new_name = editText.getText().toString().trim();
            if (originalName.equals(new_name)){ // Check if user not change old file name
                Toast.makeText(browser.getHostActivity(),
                        "Không có thay đổi!", Toast.LENGTH_SHORT).show();
            }else{
                browser.renameLocalFile(new_name);
            }

            // Returning true consumes Done whether or not a rename was attempted; other actions
            // return false, so the editor handles them as usual.
            return true;
        }
        return false;
    }
}
