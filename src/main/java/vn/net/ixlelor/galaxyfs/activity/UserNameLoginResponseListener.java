/*
 * Handles the success reply of a Volley login by user name; it is built with the activity, the
 * typed name and the credential. The reply goes through ReturnApi. On success the session is
 * created if absent, filled from the parsed user info and the typed values, saved or blanked in
 * the activity's prefs, and then onLogout is called on the activity. Any other value shows
 * ret.info in a dialog and in infoText, and clears the session with the activity's prefs.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_app.jsonUserInfoApi;
import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class UserNameLoginResponseListener implements Response.Listener<String> {
    final LoginActivity activity;
    final String userName;
    final String credential;

    UserNameLoginResponseListener(LoginActivity activity, String userName, String credential) {
        this.activity = activity;
        this.userName = userName;
        this.credential = credential;
    }

    /**
     * Handles the username login reply; the progress dialog closes first in every case, and value
     * "1" means success.
     */
    @Override
    public void onResponse(String response) {
        // Runs before the try, so the dialog closes even when parsing throws.
        if (activity.loginProgressDialog.isShowing()) {
            activity.loginProgressDialog.dismiss();
        }
        Log.d("apptest", " response received");
        try {
            ReturnApi ret = new ReturnApi(response);
            // A null value makes equals throw here, and that goes to the catch below.
            if (ret.value.equals("1")) {
                // An existing session is reused, and its fields below are overwritten.
                if (UserSession.getSession() == null) {
                    UserSession.createSession();
                }
                Toast.makeText(activity.getApplicationContext(),
                        "Đăng nhập thành công: " + userName,
                        Toast.LENGTH_SHORT).show();
                // info is parsed as jsonUserInfoApi; its session_token and userid_number fill the
                // session, and the user is marked LOGIN_TYPE_USERNAME.
                Gson gson = new Gson();
                Type userListType = new LoginUserInfoToken(this).getType();
                // Gson returns null for a null info, so the next line's NullPointerException lands
                // in the catch.
                jsonUserInfoApi mUserInfoList = gson.fromJson(ret.info, userListType);
                UserSession.setSessionToken(mUserInfoList.session_token);
                UserSession.setEmail(mUserInfoList.userid_number);

                UserSession.setUserName(userName);
                UserSession.setPassword(credential);
                UserSession.setUserType(UserSession.LOGIN_TYPE_USERNAME);
                UserSession.setUserInfo(mUserInfoList);

                // The stored session follows the remember checkbox: the current session when
                // checked, null otherwise.
                if (activity.rememberCheckBox.isChecked()) {
                    Log.d("apptest", " is checkbox ");
                    PreferenceStore.saveUserSession(UserSession.getSession(), activity.prefs);
                } else {
                    Log.d("apptest", " is not checkbox ");
                    PreferenceStore.saveUserSession(null, activity.prefs);
                }

                // Called only after the session is fully set and saved.
                activity.onLogout();
            } else {
                activity.showInfoDialog("Đăng nhập không thành công:", ret.info);

                activity.infoText.setText("Login không thành công!\n" +
                        "Return from server:\n" + ret.info);

                UserSession.clearSession(activity.prefs);
            }

        } catch (Exception ex) {
            // Any exception, including a parse failure, is logged and shown; the session is not
            // cleared on this path.
            ctool.logError(ex.getMessage());
            activity.showInfoDialog("Có lỗi:", ex.getMessage());
            activity.infoText.setText("Có lỗi: " + ex.getMessage());
        }
    }
}
