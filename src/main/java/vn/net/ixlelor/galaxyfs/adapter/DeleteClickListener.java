/*
 * Runs the Delete row of the item menu: it closes the dialog, then hands the item to the
 * fragment's deleteFile once the account rule below allows it.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.models.FileItem;

class DeleteClickListener implements View.OnClickListener {
    final FileItemAdapter adapter;
    final Dialog dialog;
    final FileItem item;
    final Context context;

    DeleteClickListener(FileItemAdapter adapter, Dialog dialog, FileItem item, Context context) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // A local item skips canContinueWithAccount by short-circuit; a failed check, or a context
        // that is not a BrowseFileActivity, drops the delete with the dialog already gone.
        if (!item.isRemoteFile() || adapter.activity.canContinueWithAccount()) {
            if (context instanceof BrowseFileActivity)
                adapter.activity.deleteFile(item);
        }
    }
}
