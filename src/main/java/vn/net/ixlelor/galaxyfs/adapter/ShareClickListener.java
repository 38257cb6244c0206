/*
 * Runs the Share row of the item menu. After closing the dialog it asks the fragment for a share
 * link of a remote item, and for a local item shows a toast instead. Nothing else happens unless
 * the context is a BrowseFileActivity.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.models.FileItem;

class ShareClickListener implements View.OnClickListener {
    final FileItemAdapter adapter;
    final Dialog dialog;
    final Context context;
    final FileItem item;

    ShareClickListener(FileItemAdapter adapter, Dialog dialog, Context context, FileItem item) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (context instanceof BrowseFileActivity) {
            // Unlike delete and move, no account check is made before sharing.
            if (item.isRemoteFile()) {
                adapter.activity.shareFileLink(item);
            }
            else {
                Toast.makeText(context, "Bạn có thể Upload file lên để lấy Link share!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
