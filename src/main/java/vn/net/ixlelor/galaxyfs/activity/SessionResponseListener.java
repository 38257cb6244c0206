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

/**
 * Handles the reply to a stored-session login; progress is dismissed first, so every path below
 * leaves it closed.
 */
class SessionResponseListener implements Response.Listener<String> {
    final BaseActivity activity;
    final boolean silent;
    SessionResponseListener(BaseActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onResponse(String response) {
        if (!silent && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        Log.d("ladtest", " doLoginSessionBackGround response received");
        try {
            ReturnApi returnApi = new ReturnApi(response);
            // After "-1" clears the stored session, the non-"1" branch below still runs, clearing
            // the session token and saving getSession() again.
            if (returnApi.value.equals("-1")) {
                if (!silent) {
                    activity.showInfoDialog("Phiên làm việc hết hạn, bạn cần đăng nhập lại!", returnApi.info);
                }
                Log.d("ladtest", " Error: -1");
                // Xóa session cũ đi nếu lỗi
                UserSession.clearSession(activity.preferences);
            }
            // "1" marks a session login; the user info is stored and the session saved before
            // onLogout is called.
            if (returnApi.value.equals("1")) {
                if (UserSession.getSession() == null) {
                    UserSession.createSession();
                }

                Gson gson = new Gson();
                Type type = new SessionUserInfoTypeToken(this).getType();
                jsonUserInfoApi userInfo = gson.fromJson(returnApi.info, type);
                UserSession.setUserType(UserSession.LOGIN_TYPE_SESSION);
                UserSession.setEmail(userInfo.userid_number);
                UserSession.setUserInfo(userInfo);
                // Lưu session vào bộ nhớ
                PreferenceStore.saveUserSession(UserSession.getSession(), activity.preferences);
                activity.onLogout();
            } else {
                UserSession.setSessionToken(null);
                // Lưu session vào bộ nhớ
                PreferenceStore.saveUserSession(UserSession.getSession(), activity.preferences);
            }
        } catch (Exception ex) {
            // A null value or bad JSON ends here: it is logged and shown unless silent, and the
            // saved session is not touched.
            if (!silent) {
                activity.showInfoDialog("Có lỗi login:", ex.getMessage());
            }
            ctool.logError(ex.getMessage());
        }
    }
}
