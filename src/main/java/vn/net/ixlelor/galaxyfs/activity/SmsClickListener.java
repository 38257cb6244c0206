package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Open the SMS app with the number and message body from the given parts.
 */
class SmsClickListener implements View.OnClickListener {
    final AccountActivity activity;
    final String[] parts;

    SmsClickListener(AccountActivity activity, String[] parts) {
        this.activity = activity;
        this.parts = parts;
    }

    @Override
    public void onClick(View view) {
        // parts needs at least three entries: index 2 is the phone number and index 1 the message
        // body. A shorter array throws ArrayIndexOutOfBoundsException.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + parts[2]));
        smsIntent.putExtra("sms_body",parts[1]);
        activity.startActivity(smsIntent);
    }
}
