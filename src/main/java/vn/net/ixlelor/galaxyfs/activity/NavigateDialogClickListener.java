/*
 * Confirm-button handler of a dialog whose text field holds a folder name: the untrimmed text goes
 * to the fragment's createLocalFolder. Only when that returns true does it finish the host
 * activity, set view type 1, clear the pending folder path and start a fresh browser on the
 * current folder.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

/**
 * Listen press on the dialog's confirm button
 */
class NavigateDialogClickListener implements DialogInterface.OnClickListener {
    final BrowseFileFragment browser;
    final EditText editText;
    final int storeMode;

    NavigateDialogClickListener(BrowseFileFragment browser, EditText editText, int storeMode) {
        this.browser = browser;
        this.editText = editText;
        this.storeMode = storeMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String key_search = editText.getText().toString();

        // When creation fails nothing further happens here, so any message about the failure is
        // left to createLocalFolder.
        if (browser.createLocalFolder(key_search)) {
            browser.getHostActivity().finish();
            BrowseFileActivity.currentViewType = 1;
            BrowseFileActivity.pendingFolderPath = null; // Reset
            // A storeMode of 1 reopens BrowseFolderStoreFileActivity and any other value reopens
            // BrowseFileActivity; both get the same CLEAR_TOP flag and folder extras.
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
    }
}
