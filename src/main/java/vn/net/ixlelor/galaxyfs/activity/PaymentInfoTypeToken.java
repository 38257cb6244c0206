/*
 * Gson TypeToken subclass whose getType returns jsonPaymentInfo; PaymentResponseListener uses it
 * to parse the server's info field.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.google.gson.reflect.TypeToken;

import vn.net.ixlelor.galaxyfs.lib_app.jsonPaymentInfo;

class PaymentInfoTypeToken extends TypeToken<jsonPaymentInfo> {
    final PaymentResponseListener listener;

    PaymentInfoTypeToken(PaymentResponseListener listener) {
        this.listener = listener;
    }

}
