/*
 * Click handler that switches from the registration screen to the login screen.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.view.View;

class RegisterToLoginListener implements View.OnClickListener
{

	final RegisterActivity activity;


	RegisterToLoginListener(RegisterActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View view)
	{

		Intent loginIntent = new Intent(activity.getApplicationContext(), LoginActivity.class);
		activity.startActivity(loginIntent);
		// Finishing after the start removes the register screen from the back stack, so Back does
		// not return to it.
		activity.finish();
	}
};
