/*
 * Asks for the user's password before an upload and checks it against the server. onCreate points
 * both buttons and the password field at this activity's onClick. If UserSession already holds a
 * password, the confirm button skips the check and closes the screen. Otherwise it builds a
 * jsonCheckLoginApi from the typed password and the session's tokens and user name, serializes it
 * with Gson, passes it through ctool.STH and sends it as a GET parameter. The reply goes to
 * LoginResponseListener and any error to PasswordCheckErrorListener, both given this activity.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_app.jsonCheckLoginApi;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

public class EnterPwActivity extends BaseActivity implements View.OnClickListener {
    Button confirmPwButton;
    Button forgetPwButton;
    EditText passwordField;
    SharedPreferences prefs;

    public static boolean passwordVerified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pw);

        confirmPwButton = (Button) findViewById(R.id.btnXacNhanPw);
        confirmPwButton.setOnClickListener(this);

        forgetPwButton = (Button) findViewById(R.id.btnForgetPw);
        forgetPwButton.setOnClickListener(this);

        passwordField = (EditText) findViewById(R.id.txtPassword);
        passwordField.setOnClickListener(this);

        prefs = this.getSharedPreferences(PreferenceStore.PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    void onLogout() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnXacNhanPw) {
            // A non-null stored password means no server check is made. An exception while reading
            // it is only logged, and the flow falls through to the request below.
            try {
                String token = UserSession.getPassword();
                if (token != null) {
                    Toast.makeText(getApplicationContext(), "Đã có mật khẩu, tiếp tục...", Toast.LENGTH_SHORT).show();
                    EnterPwActivity.this.finish();
                    return;
                }
            } catch (Exception e) {
                ctool.logError(e);
            }
            jsonCheckLoginApi api = new jsonCheckLoginApi();
            api.password = passwordField.getText().toString();
            api.token_open_id = UserSession.getOpenIdToken();
            api.session_token = UserSession.getSessionToken();
            api.username_or_email = UserSession.getUserName();
            String json = new Gson().toJson(api);
            String encoded = ctool.STH(json.getBytes());
            // The encoded JSON rides in the query string, so the password is part of the GET URL.
            final String url = StoragePaths.RUNNING_URL + "&check_user_pw_for_upload=" + encoded;
            // A new request queue is created on every confirm click.
            RequestQueue mRequestQueue = Volley.newRequestQueue(getApplicationContext());
            // the full url carries the password, so only the base url is logged
            Log.d("apptest", " url fb info = " + StoragePaths.RUNNING_URL);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new LoginResponseListener(this), new PasswordCheckErrorListener(this));
            // Each attempt waits up to 20000 ms and is retried up to 2 more times, using Volley's
            // default backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The dialog from BaseActivity is shown before queuing, so it is visible for the whole
            // request.
            progressDialog.show();
            mRequestQueue.add(stringRequest);
        }
        if (v.getId() == R.id.btnForgetPw) {
            // Password reset is handed to the browser, at the reset-password page on the server
            // domain.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + StoragePaths.SERVER_DOMAIN + "/default/index/reset-password"));
            startActivity(browserIntent);
        }
    }
}
