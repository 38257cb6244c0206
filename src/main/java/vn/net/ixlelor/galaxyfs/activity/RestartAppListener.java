/*
 * Confirm-button handler that closes its dialog, shows a restart toast, then asks the settings
 * activity to restart the app.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class RestartAppListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;


	RestartAppListener(SettingActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		// The toast is shown before restartApp so it is already queued when the restart begins.
		Toast.makeText(activity.getApplicationContext(), "Đang Khởi động lại ứng dụng!", Toast.LENGTH_SHORT).show();
		activity.restartApp();
	}
};
