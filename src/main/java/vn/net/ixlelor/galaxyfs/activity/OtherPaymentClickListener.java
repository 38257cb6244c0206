/*
 * Click handler on the account screen that opens the other-payment URL from the payment info in an
 * external viewer.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import vn.net.ixlelor.galaxyfs.lib_app.jsonPaymentInfo;

class OtherPaymentClickListener implements View.OnClickListener {
    final AccountActivity activity;
    /**
     * Captured when the listener is built; later changes to the activity's payment data do not
     * reach this click.
     */
    final jsonPaymentInfo paymentInfo;

    OtherPaymentClickListener(AccountActivity activity, jsonPaymentInfo paymentInfo) {
        this.activity = activity;
        this.paymentInfo = paymentInfo;
    }

    @Override
    public void onClick(View view) {
        Log.d("apptest", "btnOtherPayment 001");

        // The URL is parsed as given; a null urlOtherPayment would fail inside Uri.parse.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentInfo.urlOtherPayment));
        activity.startActivity(browserIntent);
    }
};
