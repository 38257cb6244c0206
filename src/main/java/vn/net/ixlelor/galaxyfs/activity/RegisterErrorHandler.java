/*
 * Volley error handler for registration. It closes the progress dialog, works out a readable
 * message, and shows an info dialog and a retry dialog whose texts depend on connectivity.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.Utils;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class RegisterErrorHandler implements Response.ErrorListener {

    final LoginActivity activity;

    RegisterErrorHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.loginProgressDialog.isShowing())
            activity.loginProgressDialog.dismiss();
        String message = error.getMessage();
        // A TimeoutError with a null networkResponse and no message is shown as "Timeout network!".
        if ((error.networkResponse == null) && error.getClass().equals(TimeoutError.class) && (((message == null) || (message.length() == 0)))) {
            message = "Timeout network!";
        }
        ctool.logError("Call url not done? : " + message);

        // Double negation compared with true; this branch runs when the device is offline.
        if (!Utils.isOnline(activity) == true) {
            // Offline: the retry is shown first, then the info dialog, which is the reverse of the
            // online order.
            activity.showTryAgain("Không có kết nối mạng?", "Error:\n" + error.getLocalizedMessage(), "Thử lại");
            activity.showInfoDialog("Có lỗi:\nKhông có kết nối mạng!", "");

        } else {
            // Only this branch shows the substituted message; both retry dialogs use
            // getLocalizedMessage() directly.
            activity.showInfoDialog("Có lỗi:", message);
            activity.showTryAgain("Có lỗi xảy ra!", "Chi tiết lỗi:\n" + error.getLocalizedMessage(), "Thử lại");
        }

        // The raw message is logged a second time, after the substituted one above.
        ctool.logError(" Error: " + error.getMessage());
    }
}
