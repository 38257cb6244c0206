/*
 * Dialog button handler that only dismisses its dialog; the HistoryActivity reference is stored
 * but not read.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final HistoryActivity activity;


	DismissDialogListener(HistoryActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
