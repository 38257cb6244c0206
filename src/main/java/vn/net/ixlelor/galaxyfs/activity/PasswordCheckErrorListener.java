/*
 * Handles a failed password-check request. It closes the progress dialog, then shows a dialog
 * whose title depends on Utils.isOnline, telling a missing network connection apart from a server
 * or request error.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.Utils;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

/**
 * Process error on password check attempt
 */
class PasswordCheckErrorListener implements Response.ErrorListener {
    final EnterPwActivity activity;

    PasswordCheckErrorListener(EnterPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError  volleyError) {
        // Hide progress dialog after the attempt to load data has finished
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();

        // The offline branch shows getMessage while the online one shows getLocalizedMessage; the
        // log always gets getMessage.
        if (!Utils.isOnline(activity))
            activity.showInfoDialog("Không có kết nối mạng!", volleyError.getMessage());
        else
            activity.showInfoDialog("Có lỗi check_user_pw_only:", volleyError.getLocalizedMessage());
        ctool.logError("Có lỗi: check_user_pw_only " + volleyError.getMessage());
    }
}
