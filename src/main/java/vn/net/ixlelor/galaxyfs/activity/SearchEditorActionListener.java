/*
 * Done-key handler that treats the field's text as a new folder name. It calls createLocalFolder
 * with the untrimmed text and, on success, finishes the host activity and restarts a browser on
 * the current folder with view type 1. Which screen restarts depends on storeMode, matching the
 * dialog-button path of NavigateDialogClickListener.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Listen for the done key
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BrowseFileFragment browser;
    final EditText editText;
    final int storeMode;

    SearchEditorActionListener(BrowseFileFragment browser, EditText editText, int storeMode) {
        this.browser = browser;
        this.editText = editText;
        this.storeMode = storeMode;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            final String key_search = editText.getText().toString();

            if (browser.createLocalFolder(key_search)) {

                browser.getHostActivity().finish();
                BrowseFileActivity.currentViewType = 1;
                BrowseFileActivity.pendingFolderPath = null; // Reset
                // A storeMode of 1 picks BrowseFolderStoreFileActivity and every other value picks
                // BrowseFileActivity, each with CLEAR_TOP and the same two folder extras.
                if (storeMode == 1) {
                    Intent selfIntent = new Intent(browser.getHostActivity(), BrowseFolderStoreFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    selfIntent.putExtra("folder_to_browse", browser.currentFolderId);
                    selfIntent.putExtra("folder_to_browse_path", browser.currentFolderPath);
                    browser.startActivity(selfIntent);
                } else {
                    Intent selfIntent = new Intent(browser.getHostActivity(), BrowseFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    selfIntent.putExtra("folder_to_browse", browser.currentFolderId);
                    selfIntent.putExtra("folder_to_browse_path", browser.currentFolderPath);
                    browser.startActivity(selfIntent);
                }
            }

            // Done is consumed even when folder creation failed, so the editor takes no further
            // action on it.
            return true;
        }
        return false;
    }
}
