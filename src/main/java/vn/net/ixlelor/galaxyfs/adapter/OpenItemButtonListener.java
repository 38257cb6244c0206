/*
 * Click handler for a row button that passes the FileItem it was built with to the adapter's
 * openItem.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.view.View;

import vn.net.ixlelor.galaxyfs.models.FileItem;

/**
 * Xu ly su kien click -> mo file
 * 
 * 
 */
class OpenItemButtonListener implements View.OnClickListener {

	final FileItem item;
	final FileItemAdapter owner;

	OpenItemButtonListener(FileItemAdapter owner, FileItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.openItem(this.item);
	}

}
