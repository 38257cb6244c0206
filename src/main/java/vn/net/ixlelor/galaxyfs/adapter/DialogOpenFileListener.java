package vn.net.ixlelor.galaxyfs.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.models.FileItem;

/**
 * Dong dialog roi doi ten file
 *
 */
class DialogOpenFileListener implements View.OnClickListener {

	final Context context; // context hien tai
	final Dialog dialog;
	final FileItemAdapter owner;
	final FileItem item;

	DialogOpenFileListener(FileItemAdapter owner, Dialog dialog, FileItem item,
			Context context) {
		this.owner = owner;
		this.dialog = dialog;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The dialog is always dismissed, even when nothing is renamed.
		this.dialog.dismiss();
		// An item is renamed only if it is local, or if the account may continue, and only when the context
		// is a BrowseFileActivity.
		if ((!this.item.isRemoteFile() || this.owner.activity.canContinueWithAccount())
				&& this.context instanceof BrowseFileActivity)
			this.owner.activity.renameFile(this.item);
	}
}
