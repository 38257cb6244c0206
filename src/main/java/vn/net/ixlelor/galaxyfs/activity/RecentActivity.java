/*
 * Shows the recent screen by inflating its layout into BaseActivity's content area and marking the
 * recent drawer item; clicks and logout events do nothing here.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.view.View;

import vn.net.ixlelor.fileshare.R;

/**
 * Recent Screen
 */
public class RecentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_recent, contentLayout);
        navigationView.setCheckedItem(R.id.nav_recent);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    void onLogout() {

    }

}
