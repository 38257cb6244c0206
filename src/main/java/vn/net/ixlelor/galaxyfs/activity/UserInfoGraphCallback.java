/*
 * Handles the Graph API profile reply for a Facebook login. On an error, or a reply without an
 * email, it reports the problem. Otherwise it records the avatar URL, shows the email in the
 * drawer and starts an AvatarLoadTask for the picture. When no session is ready, it creates one if
 * needed and asks the activity to check the open-id login. Dialogs follow the parent's silent
 * flag.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookRequestError;

import org.json.JSONException;
import org.json.JSONObject;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_base.Utils;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class UserInfoGraphCallback implements com.facebook.GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback parent;
    UserInfoGraphCallback(FacebookLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCompleted(JSONObject object, com.facebook.GraphResponse response) {
        Log.v("ladtest", "loadUserInfoFacebook: ret = " + response.toString());

        try {
            FacebookRequestError error = response.getError();
            if (error != null) {
                String message = error.getErrorMessage();
                // An empty SDK error message is replaced with a fixed text, so the dialog and the
                // log never show a blank message.
                if (com.facebook.internal.Utility.isNullOrEmpty(message)) {
                    message = "Unexpected error sharing.";
                }
                if (!parent.silent) {
                    parent.activity.showInfoDialog("Có lỗi login Facebook: ", message);
                    if (parent.activity.progressDialog.isShowing()) {
                        parent.activity.progressDialog.dismiss();
                    }
                }
                ctool.logError(message);
            } else {
                // A missing email is reported as no connection when the device is offline, and as
                // a profile error otherwise; no login check follows in either case.
                if (!object.has("email")) {
                    ctool.logError(" Facebook object not valid!");
                    if (!Utils.isOnline(parent.activity)) {
                        if (!parent.silent) {
                            parent.activity.showInfoDialog("Không có kết nối Internet?", "");
                        }
                    } else {
                        if (!parent.silent) {
                            parent.activity.showInfoDialog("Có lỗi lấy thông tin Facebook!", "");
                        }
                    }
                } else {
                    // The id passed on is the session's open-id token, which FacebookLoginCallback
                    // set to "FB|" plus the access token, not the Graph user id; the
                    // getString("id") call below only throws when the field is absent.
                    String id = UserSession.getOpenIdToken();
                    object.getString("id");

                    String email = object.getString("email");
                    // picture.data.url is present because the request asked for
                    // picture.type(normal); a missing level throws JSONException, which is only
                    // logged.
                    JSONObject picture = object.getJSONObject("picture");
                    JSONObject data = picture.getJSONObject("data");
                    String url = data.getString("url");
                    UserSession.setCallbackUrl(url);
                    TextView txtUserInfo = (TextView) parent.activity.findViewById(R.id.txtUserInfo);
                    if (txtUserInfo != null) {
                        txtUserInfo.setText(email);
                    }
                    ImageView imageAvatar = (ImageView) parent.activity.findViewById(R.id.imageAvatar);
                    AvatarLoadTask avatarLoadTask = new AvatarLoadTask(parent.activity, url, imageAvatar);
                    avatarLoadTask.execute(new Void[0]);

                    // If a session is already ready, only a log line is written and no login check
                    // is sent.
                    if (UserSession.isSessionReady()) {
                        Log.d("ladtest", " isLogined() so return 2");
                    } else {
                        if (UserSession.getSession() == null) {
                            UserSession.createSession();
                        }
                        parent.activity.checkOpenIdLogin(id, email, parent.silent);
                    }
                }
            }
        } catch (JSONException ex) {
            ctool.logError(ex);
        }
    }
}
