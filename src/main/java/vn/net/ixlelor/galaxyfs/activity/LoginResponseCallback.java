/*
 * Turns the server's reply to a login check into session state. A value of "1" fills UserSession
 * from the reply's JSON user info, saves the session to shared preferences and calls the
 * activity's onLogout. Any other value shows the info text (unless silent) and calls logout. The
 * progress dialog is closed afterwards, also when parsing throws.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_app.jsonUserInfoApi;
import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

/**
 * Handles the server reply to an open-id token check (check_openid_token); silent suppresses every dialog and
 * all progress handling.
 */
class LoginResponseCallback implements Response.Listener<String> {
    final BaseActivity activity;
    final String username;
    /**
     * The token sent in the request; it is stored into the session only after the server answers
     * "1".
     */
    final String openIdToken;
    final boolean silent;
    LoginResponseCallback(BaseActivity activity, String username, String openIdToken, boolean silent) {
        this.activity = activity;
        this.username = username;
        this.openIdToken = openIdToken;
        this.silent = silent;
    }

    @Override
    public void onResponse(String response) {
        Log.d("ladtest", " response1 received");
        ctool.appendLog("ReturnApi received");
        try {
            ReturnApi returnApi = new ReturnApi(response);
            if (returnApi.value.equals("1")) {
                Toast.makeText(activity.getApplicationContext(),
                        "Đăng nhập thành công: " + username, Toast.LENGTH_SHORT).show();

                CheckBox checkRememberLogin = (CheckBox) activity.findViewById(R.id.checkRememberLogin);

                // The username and open-id token are stored into these session fields as given; the
                // drawer later shows getUserName as the user name.
                UserSession.setUserName(username);
                UserSession.setOpenIdToken(openIdToken);

                Gson gson = new Gson();
                Type type = new UserInfoTypeToken(this).getType();
                // returnApi.info holds JSON that Gson maps to jsonUserInfoApi through the
                // TypeToken subclass. A malformed or null body throws and lands in the catch,
                // after the username and token have already been set.
                jsonUserInfoApi userInfo = gson.fromJson(returnApi.info, type);
                UserSession.setSessionToken(userInfo.session_token);
                UserSession.setEmail(userInfo.userid_number);
                UserSession.setUserInfo(userInfo);
                UserSession.setUserType(UserSession.LOGIN_TYPE_FACEBOOK);
                // Saving comes after every setter, so the stored copy includes the new session
                // token, email and user info.
                PreferenceStore.saveUserSession(UserSession.getSession(),
                        activity.getSharedPreferences(PreferenceStore.PREF_FILE_NAME, Context.MODE_PRIVATE));
                Log.d("ladtest", " call showValidUIWithLoginStatus 1 ");
                activity.onLogout();

            } else {
                if (!silent) {
                    activity.showInfoDialog("Error Login!", returnApi.info);
                }
                // A rejected login is reset through the activity's logout in both silent and
                // visible modes.
                activity.logout();
            }
            if (!silent && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception ex) {
            if (!silent && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // Failures are only logged; session fields set before the exception keep their new
            // values.
            ctool.logError(ex);
        }
    }
}
