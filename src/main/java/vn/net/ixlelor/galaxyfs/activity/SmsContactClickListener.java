/*
 * Opens the SMS app addressed to a contact number with a prefilled body, both taken from a split
 * SMS string.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsContactClickListener implements View.OnClickListener {
    final AccountActivity activity;
    /**
     * Needs at least three entries: index 2 is the recipient and index 1 is the body; index 0 is
     * not read here.
     */
    final String[] smsParts;

    SmsContactClickListener(AccountActivity activity, String[] smsParts) {
        this.activity = activity;
        this.smsParts = smsParts;
    }

    @Override
    public void onClick(View view) {
        Intent sti = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + smsParts[2]));
        sti.putExtra("sms_body", smsParts[1]);
        activity.startActivity(sti);
    }

}
