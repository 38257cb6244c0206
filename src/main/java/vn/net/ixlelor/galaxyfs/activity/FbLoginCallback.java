/*
 * Receives the result of a Facebook login for LoginActivity. On success it starts an async Graph
 * "me" request whose reply goes to FbGraphCallback, and that callback finishes the app login.
 * Cancel shows a message. An error logs the user out, clears the saved session, and offers a retry
 * whose text depends on connectivity.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_base.Utils;

class FbLoginCallback implements FacebookCallback<LoginResult> {
    final LoginActivity activity;

    FbLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Skips the Graph request when a session is already ready, so a repeated success callback
        // does not log in twice.
        if(UserSession.isSessionReady())
            return ;
        String Fbuser_id = loginResult.getAccessToken().getUserId();
        final String token = loginResult.getAccessToken().getToken();

        Log.d("apptest", Fbuser_id + "==Token received");
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new FbGraphCallback(this, token)
        );

        Bundle parameters = new Bundle();
        // Asks only for these profile fields; FbGraphCallback reads just "email".
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        // Runs off the calling thread; the result comes back through FbGraphCallback, so onSuccess
        // returns before login is complete.
        request.executeAsync();

        Log.e("apptest", "onSuccess (line 36): User ID: " + Fbuser_id);

    }

    @Override
    public void onCancel() {
        Log.e("apptest", "onCancel (line 121): hủy login");
        activity.showInfoDialog("Có lỗi: Hủy Login?", "");
        activity.infoText.setText("Login bị hủy!");

    }

    @Override
    public void onError(FacebookException error) {
        Log.e("apptest", "onError (line 127): Lỗi login " + error.getMessage());
        // Local logout and clearing the stored session come before the dialogs, so the retry
        // starts from a logged-out state.
        activity.onLogout();
        UserSession.clearSession(activity.prefs);
        activity.showInfoDialog("Có lỗi:\nKhông thể đăng nhập Facebook?", error.getMessage());
        activity.infoText.setText("Không thể đăng nhập FB?");

        // When the device is offline the retry dialog reports no network connection; otherwise it
        // shows the Facebook error details.
        if (!Utils.isOnline(activity)) {
            activity.showTryAgain("Không có kết nối mạng?", "Error: " + error.getMessage(),
                    "Thử lại");
        } else {
            activity.showTryAgain("Có lỗi xảy ra!", "Chi tiết lỗi:\n" + error.getMessage(), "Thử lại");
        }

    }

}
