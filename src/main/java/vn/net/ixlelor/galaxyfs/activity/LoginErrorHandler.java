/*
 * Volley error handler for the login request. It closes the progress dialog, logs and shows the
 * error, then offers a retry whose title depends on connectivity.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.Utils;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class LoginErrorHandler implements Response.ErrorListener {
    final LoginActivity activity;

    LoginErrorHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The progress dialog is dismissed first, so it does not stay above the error dialogs.
        if (activity.loginProgressDialog.isShowing()) {
            activity.loginProgressDialog.dismiss();
        }
        String message = error.getMessage();
        // A TimeoutError with a null networkResponse and an empty or null message is shown as
        // "Timeout network!".
        if ((error.networkResponse == null) && error.getClass().equals(TimeoutError.class) && (((message == null) || (message.length() == 0)))) {
            message = "Timeout network!";
        }
        ctool.logError("Call url not done? : " + message);
        activity.showInfoDialog("Có lỗi Đăng nhập!", message);

        // Comparing the negation with true is just !isOnline, so this branch is the offline case.
        if (!Utils.isOnline(activity) == true) {
            // Both retry texts use the raw getMessage(), not the "Timeout network!" substitute; a
            // silent timeout therefore shows "null" here while the info dialog shows the
            // substitute.
            activity.showTryAgain("Không có kết nối mạng?", "Error:\n" + error.getMessage(), "Thử lại");

        } else {
            activity.showTryAgain("Có lỗi xảy ra!", "Chi tiết: " + error.getMessage(), "Thử lại");
        }
    }
}
