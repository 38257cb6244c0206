/*
 * Volley success handler for the open-id token check. It parses the server reply with ReturnApi. A
 * value of "1" means success: the user info in ret.info is deserialised, the user session is
 * filled in and saved to preferences, and the activity's onLogout() is called. Any other value
 * shows the server message and logs out. Exceptions raised while parsing or filling the session
 * are logged and shown with a retry.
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

class OpenIdCheckResponseListener implements Response.Listener<String> {
    final LoginActivity activity;
    final String userName;
    final String credential;
    /**
     * Stored as the session's user type on success.
     */
    final int loginMode;

    OpenIdCheckResponseListener(LoginActivity activity, String userName, String credential, int loginMode) {
        this.activity = activity;
        this.userName = userName;
        this.credential = credential;
        this.loginMode = loginMode;
    }

    @Override
    public void onResponse(String res) {
        if (activity.loginProgressDialog.isShowing()) {
            // Uses hide() rather than dismiss(), so the dialog object stays attached to the
            // activity.
            activity.loginProgressDialog.hide();
        }
        Log.d("apptest", " response2 = " + res);
        try {
            // The session must exist before any UserSession setter below is called.
            if (UserSession.getSession() == null) {
                UserSession.createSession();
            }

            ReturnApi ret = new ReturnApi(res);
            // ReturnApi splits the response into value and info; only the exact string "1" counts
            // as success.
            if (ret.value.equals("1")) {

                Toast.makeText(activity.getApplicationContext(),
                        "Đăng nhập thành công: " + userName,
                        Toast.LENGTH_SHORT).show();

                // On success credential becomes the open-id token and loginMode the user type.
                Gson gson = new Gson();
                Type userListType = new LoginCheckUserInfoToken(this).getType();
                // If ret.info is not valid user-info JSON, Gson throws, and the catch below
                // reports it; the session stays created but is only partly filled.
                jsonUserInfoApi mUserInfoList = gson.fromJson(ret.info, userListType);
                UserSession.setSessionToken(mUserInfoList.session_token);
                // The email slot is filled from userid_number, not from a separate email field.
                UserSession.setEmail(mUserInfoList.userid_number);

                UserSession.setUserName(userName);
                UserSession.setOpenIdToken(credential);
                UserSession.setUserType(loginMode);
                UserSession.setUserInfo(mUserInfoList);

                // Persisting happens after every setter, so the saved copy holds the complete
                // session.
                PreferenceStore.saveUserSession(UserSession.getSession(), activity.prefs);
                Log.d("apptest", " call showValidUIWithLoginStatus 2 ");


                activity.onLogout();
            } else {
                activity.showInfoDialog("Có lỗi Login check_openid_token :", ret.info);
                activity.infoText.setText("Error Login!\n"
                        + ret.info);

                // On a rejected token the session is logged out, so no half-set state stays
                // active.
                activity.logout();
            }

        } catch (Exception ex) {
            ctool.logError(ex);
            activity.showInfoDialog("Có lỗi Login:", ex.getMessage());
            activity.showTryAgain("Có lỗi xảy ra!", "Chi tiết lỗi:\n" + ex.getLocalizedMessage(), "Thử lại");
        }
    }
}
