/*
 * Dialog button handler that cancels the dialog it belongs to; the held SettingActivity is never
 * used by the click.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;


	CancelDialogListener(SettingActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// cancel() also runs any OnCancelListener set on the dialog before dismissing it, unlike
		// dismiss().
		dialog.cancel();

	}
};
