/*
 * A drawer screen that only inflates its layout into BaseActivity's content area; it has no
 * behaviour of its own.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.view.View;

import vn.net.ixlelor.fileshare.R;

public class GalleryActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_gallery, contentLayout);
    }

    @Override
    void onLogout() {

    }

    @Override
    public void onClick(View v) {

    }
}
