/*
 * Opens the SMS app for a support message, with the recipient and body taken from a split SMS
 * array.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsSupportClickListener implements View.OnClickListener {
    final AccountActivity activity;
    final String[] smsParts;

    SmsSupportClickListener(AccountActivity activity, String[] smsParts) {
        this.activity = activity;
        this.smsParts = smsParts;
    }

    @Override
    public void onClick(View view) {
        // Uses smsParts[2] as the number and smsParts[1] as the body; an array shorter than three
        // entries throws here.
        Intent sti = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + smsParts[2]));
        sti.putExtra("sms_body", smsParts[1]);
        activity.startActivity(sti);
    }
};
