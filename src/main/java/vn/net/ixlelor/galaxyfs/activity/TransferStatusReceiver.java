/*
 * Receives transfer broadcasts for the file browser. An error string in the extras is shown in a
 * dialog on the host activity. A FileItem under fileitem_transfering has its progress and error
 * info copied onto the matching entry of the fragment's list. The adapter is redrawn only when the
 * item's kind matches the current view type, and broadcasts without extras are ignored.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.models.FileItem;

/**
 * Receive transfer status broadcasts
 */
class TransferStatusReceiver extends BroadcastReceiver {
    final BrowseFileFragment browser;

    TransferStatusReceiver(BrowseFileFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Log.d("ladtest", " * Nhan BroadcastReceiver ");

            // Process error message
            String msg = bundle.getString(StoragePaths.ERROR_FOLDER_NAME);
            if (msg != null) {
                Log.d("ladtest", " Nhan TAG_ERR_FROM_SERVICE: " + msg);
                ((BrowseFileActivity)browser.hostActivity).showInfoDialog("Có lỗi:", msg);
            }

            // Show item transfering in view
            if (browser.fileAdapter != null) {
                FileItem fileTransfering = (FileItem) bundle.getSerializable("fileitem_transfering");
                if (fileTransfering != null) {
                    Log.d("ladtest", " Nhan fileitem_transfering: ");

                    // Update progress of the transfering file in the list
                    for (FileItem item : browser.fileList) {
                        // equals decides the match, and only the first matching entry is updated.
                        if (fileTransfering.equals(item)) {
                            item.progress = fileTransfering.progress;
                            item.errorInfo = fileTransfering.errorInfo;
                            break;
                        }
                    }

                    // Refresh the list when the item belongs to the current view type
                    if (fileTransfering.isLocalFile() && BrowseFileActivity.currentViewType == 1
                        || fileTransfering.isRemoteFile() && BrowseFileActivity.currentViewType != 1) {

                        // The test above groups as (local and view type 1) or (remote and view
                        // type not 1). So a remote item under view type 2 redraws the list, while
                        // a local one does not, although its list entry was still updated.
                        Log.e("ladtest", "BroadcastReceiver now = " + fileTransfering.basename + " , progress = " + fileTransfering.progress);
                        browser.fileAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
