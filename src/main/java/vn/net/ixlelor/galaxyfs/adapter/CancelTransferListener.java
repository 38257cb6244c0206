/*
 * Click handler for a row's cancel-transfer button: it asks the item to cancel its transfer,
 * passing the app's private preferences file, then shows a short toast with the file name and
 * redraws the list.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.models.FileItem;

/**
 * Dừng tải file
 *
 */
class CancelTransferListener implements View.OnClickListener {

	final FileItem item;
	final FileItemAdapter owner;
	
	CancelTransferListener(FileItemAdapter owner, FileItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.item.cancelTransferMe(owner.context
				.getSharedPreferences(PreferenceStore.PREF_FILE_NAME,
						Context.MODE_PRIVATE));
		Toast.makeText(owner.context, "Dừng tải file: " + item.basename,
				Toast.LENGTH_SHORT).show();
		owner.notifyDataSetChanged();
	}

}
