/*
 * Shows the registration layout inside BaseActivity's content area, whose only wired control is a
 * link back to login handled by RegisterToLoginListener; the drawer highlights the login item, and
 * clicks and logout events do nothing here.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import vn.net.ixlelor.fileshare.R;

/**
 * Register Screen
 */
public class RegisterActivity extends BaseActivity {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private Button btnLinkToLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_register, contentLayout);
        btnLinkToLogin = (Button) findViewById(R.id.btnLinkToLoginScreen);

        // Link to Login Screen
        btnLinkToLogin.setOnClickListener(new RegisterToLoginListener(this));
        navigationView.setCheckedItem(R.id.nav_login);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    void onLogout() {

    }


}
