/*
 * Handles a failed Volley request in the Facebook login flow. Unless silent, it shows the error
 * message in a dialog and dismisses a showing progress dialog. In every case it logs the query
 * text given at construction.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class FacebookLoginErrorListener implements Response.ErrorListener {
    final BaseActivity activity;
    final boolean silent;
    /**
     * Text of the failed query; it is used only in the log line.
     */
    final String message;
    FacebookLoginErrorListener(BaseActivity activity, boolean silent, String message) {
        this.activity = activity;
        this.silent = silent;
        this.message = message;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!silent) {
            activity.showInfoDialog("Có lỗi login facebook (01): ", error.getMessage());
        }
        ctool.logError(" Can not query: " + message);
        if (!silent && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
