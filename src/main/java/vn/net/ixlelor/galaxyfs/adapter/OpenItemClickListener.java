package vn.net.ixlelor.galaxyfs.adapter;

import android.view.View;

import vn.net.ixlelor.galaxyfs.models.FileItem;

/**
 * Xu ly su kien click -> mo file hien tai
 *
 */
class OpenItemClickListener implements View.OnClickListener {

	final FileItem item;
	final FileItemAdapter owner;
	
	OpenItemClickListener(FileItemAdapter owner, FileItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Opens the item captured when this listener was created, through the adapter's openItem.
		owner.openItem(this.item);
	}

}
