/*
 * Confirm-button handler that deletes the global log file, then checks whether the file is really
 * gone. On success it restarts the history screen and shows a toast; otherwise it shows an error
 * dialog.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;

class DeleteLogListener implements DialogInterface.OnClickListener {
    final HistoryActivity activity;

    DeleteLogListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, so it does not stay on screen whether the deletion succeeds
        // or fails.
        dialog.dismiss();
        cfile.deleteFile(StoragePaths.getGlobalLogPath());

        // The check reads the file system again instead of trusting deleteFile.
        if (!cfile.fileExist(StoragePaths.getGlobalLogPath())) {
            // Restart this screen so the emptied log is shown
            activity.finish();
            // The same intent is reused, so the relaunched screen gets the same extras as the one
            // being finished.
            Intent intent=activity.getIntent();
            activity.startActivity(intent);

            Toast.makeText(activity.getApplicationContext(), "Xóa log thành công!",
                    Toast.LENGTH_SHORT).show();

        } else {
            activity.showInfoDialog("Có lỗi: không xóa được log file?", "");
        }
    }
}
