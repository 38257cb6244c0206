/*
 * Handles the payment-info reply for AccountActivity. The raw string is wrapped in ReturnApi, and
 * only the value "1" leads to parsing the info field as jsonPaymentInfo, storing it in UserSession
 * and rebuilding the activity's payment view. Any other value ends with an error log, and a
 * response that ReturnApi cannot parse is logged and dropped.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_app.jsonPaymentInfo;
import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class PaymentResponseListener implements Response.Listener<String> {
    final AccountActivity activity;

    PaymentResponseListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d("apptest", "payment Response is: " + response);
        ReturnApi returnApi = null;
        try {
            returnApi = new ReturnApi(response);
        } catch (Exception e) {
            ctool.logError("Error getPaymentInfo: " + e.getMessage());
            return;
        }
        // The value -1 only gets its own debug line and then still falls through to the error
        // branch below.
        if( returnApi.value.equals("-1") ){
            Log.d("apptest", " Error: -1");
        }
        if (returnApi.value.equals("1")) {
            Log.d("apptest", " OK 1");
            Gson gson = new Gson();
            // The TypeToken subclass supplies the reflected Type that gson.fromJson needs for the
            // info string.
            Type listOfPaymentInfo = new PaymentInfoTypeToken(this).getType();
            jsonPaymentInfo paymentInfo = gson.fromJson(returnApi.info, listOfPaymentInfo);
            Log.d("apptest", "jsonPaymentInfo.sms_cmd1 = " + paymentInfo.sms_cmd01
                    );
            Log.d("apptest", "jsonPaymentInfo.sms_cmd2 = " + paymentInfo.sms_cmd02
            );
            // The payment info is stored in UserSession before initPaymentView is called.
            UserSession.setPaymentInfo(paymentInfo);
            activity.initPaymentView();
        } else {
            ctool.logError("Error getPaymentInfo: " + returnApi.info);
        }
    }

}
