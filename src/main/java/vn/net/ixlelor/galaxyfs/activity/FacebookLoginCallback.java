/*
 * Runs once the Facebook SDK has initialized. If a Facebook access token is present, it records
 * the token in the session. When no session is ready yet, it also asks the Graph API for the
 * user's profile. The reply goes to UserInfoGraphCallback, with this object as its parent.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import vn.net.ixlelor.galaxyfs.UserSession;

class FacebookLoginCallback implements com.facebook.FacebookSdk.InitializeCallback {
    final BaseActivity activity;
    /**
     * When true, the progress dialog is not shown here, and UserInfoGraphCallback also skips its
     * dialogs and the dismissal.
     */
    final boolean silent;
    FacebookLoginCallback(BaseActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    /**
     * A found token is stored as "FB|" followed by the token, replacing the open-id token; the
     * profile query runs only while no session is ready.
     */
    @Override
    public void onInitialized() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            Log.e("ladtest", "loadUserInfoFacebook: User đã login OK: " + UserSession.getOpenIdToken());
            Log.e("ladtest", "loadUserInfoFacebook: token received");
            UserSession.setOpenIdToken("FB|" + accessToken.getToken());
            if (!UserSession.isSessionReady()) {
                GraphRequest request = GraphRequest.newMeRequest(accessToken, new UserInfoGraphCallback(this));
                Bundle parameters = new Bundle();
                // Requesting picture.type(normal) makes the reply carry picture.data.url, which
                // UserInfoGraphCallback reads as the avatar URL.
                parameters.putString("fields", "id,name,email,gender,birthday,picture.type(normal)");
                request.setParameters(parameters);
                Log.e("ladtest", "Start excute graph request!");
                // The dialog is shown only if it is not already visible, so a second
                // initialization does not reopen it.
                if (!silent && !activity.progressDialog.isShowing()) {
                    activity.progressDialog.setMessage("Đang xử lý [01]");
                    activity.progressDialog.show();
                }
                request.executeAsync();
            }
        } else {
            Log.e("ladtest", "loadUserInfoFacebook: User chua login!");
        }
    }
}
