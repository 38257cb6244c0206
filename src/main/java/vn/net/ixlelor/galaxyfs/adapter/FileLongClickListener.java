/*
 * Long-click handler that switches the file list into multi-select mode by setting the adapter's
 * selectionMode flag and redrawing every row.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.util.Log;
import android.view.View;

import vn.net.ixlelor.galaxyfs.activity.BrowseFolderStoreFileActivity;
import vn.net.ixlelor.galaxyfs.activity.BrowseFolderToMoveActivity;
import vn.net.ixlelor.galaxyfs.activity.TransferingAct;
import vn.net.ixlelor.galaxyfs.models.FileItem;

/**
 * Xu ly su kien long click -> bat che do chon nhieu tep
 *
 */
class FileLongClickListener implements View.OnLongClickListener {

	final FileItem item;
	final FileItemAdapter owner;
	final int position;

	FileLongClickListener(FileItemAdapter owner, int position, FileItem item) {
		this.owner = owner;
		this.position = position;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		// In the move, transfer and store-folder screens multi-select is not offered, so the long
		// click does nothing there.
		if (owner.context instanceof BrowseFolderToMoveActivity
				|| owner.context instanceof TransferingAct
				|| owner.context instanceof BrowseFolderStoreFileActivity)
			return false;
		Log.d("ladtest", "position = " + position);
		if (!owner.selectionMode) {
			owner.selectionMode = true;
			owner.notifyDataSetChanged();
		}
		// Always returns false, so the long click is reported as not consumed, whether or not
		// selection mode was turned on.
		return false;
	}

}
