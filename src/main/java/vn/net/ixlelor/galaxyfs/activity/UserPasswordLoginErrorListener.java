/*
 * A Volley error callback for the login request that only logs. The message is the error's own,
 * replaced by a fixed timeout text when a TimeoutError with no network response carries no
 * message.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class UserPasswordLoginErrorListener implements Response.ErrorListener {

    final BaseActivity activity;

    UserPasswordLoginErrorListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = error.getMessage();
        if (error.networkResponse == null) {
            // An exact class comparison, so a subclass of TimeoutError does not match.
            if (error.getClass().equals(TimeoutError.class)) {
                ctool.logError("Timeout error!");
                if (message == null || message.length() == 0) {
                    message = "Timeout network!";
                }
            }
        }
        ctool.logError("Login url not done? : " + message);
    }
}
