/*
 * Volley success handler for the username and password login started by
 * BaseActivity.loginWithUserPassword. When ReturnApi reports value "1", it creates a session if
 * none exists and parses the info field as jsonUserInfoApi. It then copies the token, user number,
 * credentials, login type and full info into UserSession and saves the session to the activity's
 * preferences. Any other value is ignored without a log, and an exception during parsing or
 * storing is only logged.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_app.jsonUserInfoApi;
import vn.net.ixlelor.galaxyfs.lib_base.ReturnApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class UserInfoResponseListener implements Response.Listener<String> {

    final BaseActivity activity;
    /**
     * The credentials exactly as sent in the request; they are written into the session only after
     * the server accepts them.
     */
    final String username;
    final String password;

    UserInfoResponseListener(BaseActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResponse(String response) {
        Log.d("apptest", " response received");
        ctool.appendLog("ReturnApi received");
        try {
            ReturnApi returnApi = new ReturnApi(response);
            if (returnApi.value.equals("1")) {
                // A session is created when the process has none, so one exists before the setters
                // below run.
                if (UserSession.getSession() == null) UserSession.createSession();
                Gson gson = new Gson();
                Type listOfFileObject = new UserInfoResponseTypeToken(this).getType();
                jsonUserInfoApi jsonUserInfoApi = gson.fromJson(returnApi.info, listOfFileObject);
                UserSession.setSessionToken(jsonUserInfoApi.session_token);
                // The email slot is filled with userid_number from the response.
                UserSession.setEmail(jsonUserInfoApi.userid_number);
                UserSession.setUserName(username);
                UserSession.setPassword(password);
                UserSession.setUserType(UserSession.LOGIN_TYPE_USERNAME);
                UserSession.setUserInfo(jsonUserInfoApi);
                // Saved last, after every field has been set, so the stored copy is complete.
                PreferenceStore.saveUserSession(UserSession.getSession(), activity.preferences);
            }
        } catch (Exception e) {
            ctool.logError(e.getMessage());
        }
    }
}
