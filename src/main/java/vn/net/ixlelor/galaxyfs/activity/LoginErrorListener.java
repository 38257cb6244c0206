/*
 * Reports a failed Volley login request. It dismisses a showing progress dialog and logs the
 * failure. For errors that carry no HTTP response, it picks either a timeout message or the
 * error's own message. Silent mode skips every dialog.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class LoginErrorListener implements Response.ErrorListener {
    final BaseActivity activity;
    /**
     * True for background logins: the progress dialog and both info dialogs are then skipped,
     * while the timeout log line still runs.
     */
    final boolean silent;
    LoginErrorListener(BaseActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!silent && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Log.d("ladtest", "Không thể login?");
        // A dialog appears only when error.networkResponse is null; otherwise only progress is dismissed. The
        // class must be exactly TimeoutError, since subclasses fail equals.
        if (error.networkResponse == null) {
            if (error.getClass().equals(TimeoutError.class)) {
                ctool.logError("Timeout error!");
                if (!silent) {
                    activity.showInfoDialog("Có lỗi login:", "Quá thời gian kết nối, hãy thử lại!");
                }
            } else {
                if (!silent) {
                    activity.showInfoDialog("Có lỗi login:", error.getMessage());
                }
            }
        }
    }
}
