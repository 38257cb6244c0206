/*
 * Starts ContactActivity on click, building the explicit Intent from the application context and
 * launching it through the held AboutActivity.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.view.View;

class ContactMeClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ContactMeClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), ContactActivity.class);
        activity.startActivity(intent);
    }
}
