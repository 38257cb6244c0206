/*
 * Click handler for the expired-account button: it opens AccountActivity with
 * FLAG_ACTIVITY_CLEAR_TOP through the application context, then finishes the activity that owns
 * the button.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.view.View;

class OpenAccountClickListener implements View.OnClickListener {
    final BaseActivity activity;

    OpenAccountClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(activity.getApplicationContext(), AccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent1);
        activity.finish();
    }
}
