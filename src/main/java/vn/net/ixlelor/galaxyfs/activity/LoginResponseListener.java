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

/**
 * Process return json after login, and save user session on success
 */
class LoginResponseListener implements Response.Listener<String> {
    final EnterPwActivity activity;

    LoginResponseListener(EnterPwActivity activity) {
        this.activity = activity;
    }

    /**
     * Called for any reply that reached the server. The body's value code decides the outcome:
     * "-1" is an expired session, "1" success, anything else an error shown with its info text.
     */
    @Override
    public void onResponse(String response) {
        // The response carries the session token, so it is not written to the logs
        Log.d("ladtest", " response3 received");

        ctool.appendLog("ReturnApi received");
        // Hide progress dialog after the attempt to load data has finished
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();

        // Any exception from parsing the reply or the user info JSON (a null value code included)
        // ends in the catch below as a dialog, so the screen stays open.
        try {
            ReturnApi r = new ReturnApi(response);
            if (r.value.equals("-1")) {// Session key expires, user need to enter password
                activity.showInfoDialog("Phiên làm việc hết hạn, bạn cần đăng nhập lại!", r.info);
                Log.d("ladtest", " Error: -1");

                // Clear user session
                UserSession.clearSession(activity.prefs);

            } else if (r.value.equals("1")) {
                Toast.makeText(activity.getApplicationContext(),
                        "Đăng nhập thành công" + "\n" + "Mời bạn tiếp tục!",
                        Toast.LENGTH_LONG).show();

                // Save user session if success
                UserSession.setPassword(activity.passwordField.getText().toString());

                // On success r.info holds the user info as JSON, read into jsonUserInfoApi through
                // the captured generic type.
                Gson gson = new Gson();
                Type jsonType = new EnterPwUserInfoTypeToken(this).getType();
                jsonUserInfoApi jsonReturn = gson.fromJson(r.info, jsonType);

                // Save the session token
                UserSession.setSessionToken(jsonReturn.session_token);

                // Save user id number
                UserSession.setEmail(jsonReturn.userid_number);

                // Save other user info
                UserSession.setUserInfo(jsonReturn);

                // Save user session to preference
                PreferenceStore.saveUserSession(UserSession.getSession(), activity.prefs);

                // Reached only after the session is written to preferences; every other outcome
                // keeps this screen open for another attempt.
                activity.finish();
            } else {
                activity.showInfoDialog("Có lỗi đăng nhập:", r.info);
            }
        } catch (Exception e) {
            ctool.logError(e);
            activity.showInfoDialog("Lỗi: ", e.getMessage());
        }
    }
}
