package vn.net.ixlelor.galaxyfs.adapter;

import android.view.View;

import vn.net.ixlelor.galaxyfs.models.FileItem;

/**
 * Xu ly su kien click: o che do chon nhieu tep thi doi trang thai chon,
 * neu khong thi hien shortcut menu
 *
 */
class FileRowClickListener implements View.OnClickListener {

	final FileItem item;
	final FileItemAdapter owner;
	
	FileRowClickListener(FileItemAdapter owner, FileItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// In selection mode a click flips the row's checked flag, and the list is redrawn so the
		// checkbox shows it.
		if (owner.selectionMode) {
			if (item.checked)
				item.checked = false;
			else
				item.checked = true;
			owner.notifyDataSetChanged();
		} else {
			// The row whose id is FileItem.IS_ID_OF_FIRST_ITEM_IN_FOLDER never gets the item menu.
			if (!item.id.equals(FileItem.IS_ID_OF_FIRST_ITEM_IN_FOLDER))
				owner.showItemMenu(item, owner.context);
		}
	}

}
