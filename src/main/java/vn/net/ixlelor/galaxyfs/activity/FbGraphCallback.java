/*
 * Handles the reply to the Facebook Graph "me" request started by FbLoginCallback. A Graph error
 * ends the flow with a dialog. Otherwise the email, if present, is stored in the activity's
 * loginToken. Then, unless a user session is already ready, a session is created if needed and the
 * activity is asked to log in to the app's server with the Facebook access token.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

import vn.net.ixlelor.galaxyfs.UserSession;

class FbGraphCallback implements GraphRequest.GraphJSONObjectCallback {
    final FbLoginCallback loginCallback;
    /**
     * Facebook access token captured when the request was built; it is sent on as "FB|" plus this
     * value.
     */
    final String token;

    FbGraphCallback(FbLoginCallback loginCallback, String token) {
        this.loginCallback = loginCallback;
        this.token = token;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        Log.v("apptest", "Ret = " + response.toString());
        FacebookRequestError error = response.getError();
        if (error != null) {
            String errorMessage = error.getErrorMessage();
            // An empty or null message from Facebook falls back to a fixed text, so the dialog is
            // never blank.
            if (com.facebook.internal.Utility.isNullOrEmpty(errorMessage)) {
                errorMessage = "Unexpected error sharing.";
            }

            loginCallback.activity.showInfoDialog("Có lỗi:", errorMessage);
            return;
        }

        String email = "";
        // With no "email" key, loginToken keeps whatever value it already had, and the login still
        // goes ahead.
        if (object.has("email")) {
            try {
                email = object.getString("email");
                loginCallback.activity.loginToken = email;
            } catch (JSONException e1) {
                e1.printStackTrace();
                loginCallback.activity.showInfoDialog("Có lỗi:\nKhông có địa chỉ email?", "");
                return;
            }

        }
        // A session that is already ready means another path has finished login, so nothing more
        // is sent.
        if (UserSession.isSessionReady()) {
            Log.d("apptest", " isLogined() so return 1");
        } else {
            if (UserSession.getSession() == null) {
                UserSession.createSession();
            }

            // Checked again after createSession, which may yield a ready session, so
            // loginWithFacebookToken runs only while the session is still not ready.
            if (!UserSession.isSessionReady()) {
                loginCallback.activity.loginWithFacebookToken("FB|" + token, loginCallback.activity.loginToken, UserSession.LOGIN_TYPE_FACEBOOK);
            }
        }
    }
}
