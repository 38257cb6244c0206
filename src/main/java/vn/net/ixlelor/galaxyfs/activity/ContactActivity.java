/*
 * Shows the contact layout in BaseActivity's shared content area and titles the screen 'Contact'.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import vn.net.ixlelor.fileshare.R;

public class ContactActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_contact, contentLayout);

        String str = "1|5869762f6a6c3a396d39333a33333b3f3e39336a3c6c22";
        // A limit of 2 splits only at the first '|', so any later '|' would stay in the second
        // entry; both entries are then logged.
        String [] supportCMDString = str.split("\\|", 2);

        Log.d("ladtest", "Hello World: " + supportCMDString[0] + " / " + supportCMDString[1]);

        this.setTitle("Contact");
    }

    @Override
    void onLogout() {

    }



    @Override
    public void onClick(View view) {

    }
}
