/*
 * A standalone screen, not a BaseActivity, that only shows the info layout.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;

import vn.net.ixlelor.fileshare.R;

public class InfoActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }

}
