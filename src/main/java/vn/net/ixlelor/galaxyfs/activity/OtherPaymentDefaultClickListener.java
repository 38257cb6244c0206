/*
 * Opens the server's site in whatever app handles ACTION_VIEW: a click logs a debug line, then
 * starts an implicit Intent for an http URL built from StoragePaths.SERVER_DOMAIN through the held
 * AccountActivity.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import vn.net.ixlelor.galaxyfs.StoragePaths;

class OtherPaymentDefaultClickListener implements View.OnClickListener {
    final AccountActivity activity;

    OtherPaymentDefaultClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("apptest", "btnOtherPayment 002");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + StoragePaths.SERVER_DOMAIN));
        activity.startActivity(browserIntent);
    }
}
