/*
 * Runs when the user confirms deleting the selected items. It walks BrowseFileFragment's shared
 * static selection list, deletes local files and empty local folders from disk, and counts
 * successes while building a newline-separated list of failures. A toast reports the count when
 * nothing failed; otherwise a message dialog lists the failures. It then clears the selection,
 * sets view type 1 and restarts BrowseFileActivity on the same folder with CLEAR_TOP.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.models.FileItem;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final BrowseFileFragment browser;

    DeleteConfirmClickListener(BrowseFileFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int count = 0;
        String errMsg = "";
        for (FileItem item : BrowseFileFragment.selectedMoveList) {
            Log.d("ladtest", "Delete now: " + item.filepath);
            // Items carrying IS_ID_OF_FIRST_ITEM_IN_FOLDER are skipped and never counted.
            if (item.id == FileItem.IS_ID_OF_FIRST_ITEM_IN_FOLDER) continue;
            // Only local items are handled; any other item falls through both branches and is
            // neither deleted, counted nor reported.
            if (item.isLocalFile() && item.isFolder()) {
                // A non-empty folder ends the whole run at once: later items are left alone, and
                // the selection clear and relaunch below do not happen.
                if (!cfile.isEmptyFolder(item.filepath)) {
                    browser.showMessage("Không thể xóa folder có chứa file bên trong:", item.filepath);
                    return;
                }
                Log.d("ladtest", "Delete now 2: " + item.filepath);
                try {
                    cfile.deleteRecursiveWithFolder(item.filepath);
                } catch (IOException e) {
                    e.printStackTrace();
                    browser.showMessage("Có lỗi xóa folder: " + item.basename, e.getMessage());
                    errMsg = errMsg + item.basename + "\n";
                }

                // Success is judged by whether the path still exists after the attempt; for
                // example, three folders with one still present gives a count of 2.
                if (cfile.fileExist(item.filepath)){
                    errMsg = errMsg + "Không xóa được file: " + item.basename + "\n";
                }else {
                    count++;
                }
            }else if (item.isLocalFile() && item.isFile()) {
                if (!cfile.deleteFile(item.filepath))
                    errMsg = errMsg + item.basename + "\n";
                else
                    count ++;
            }
        }

        if (errMsg.length() == 0)
            Toast.makeText(browser.getHostActivity(),
                    "Xóa thành công " + count + " files/folder",
                    Toast.LENGTH_SHORT).show();
        else
            browser.showMessage("Có lỗi xóa, danh sách lỗi:", errMsg);

        //close select mode
        BrowseFileFragment.clearMoveSelection();
        //reload list
        BrowseFileActivity.currentViewType = 1;
        BrowseFileActivity.pendingFolderPath = null; // Reset
        Intent selfIntent = new Intent(browser.getHostActivity(), BrowseFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        selfIntent.putExtra("folder_to_browse", browser.currentFolderId);
        selfIntent.putExtra("folder_to_browse_path", browser.currentFolderPath);
        browser.startActivity(selfIntent);
    }
}
