/*
 * Shows the about screen inside BaseActivity's shared content area and hands taps on the contact
 * row to ContactMeClickListener; the logout and click hooks do nothing.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import vn.net.ixlelor.fileshare.R;

public class AboutActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.content_about, contentLayout);

        LinearLayout cmdcontact=(LinearLayout)findViewById(R.id.contactMe);

        cmdcontact.setOnClickListener(new ContactMeClickListener(this));

    }

    @Override
    void onLogout() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu with no items.
        return true;
    }

    @Override
    public void onClick(View view) {

    }


}
