/*
 * Test screen built on BaseActivity. It inflates its layout into the shared content area, keeps
 * the status text view and immediately starts a DownloadRunnable on a new thread. Clicks and
 * logout do nothing.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import vn.net.ixlelor.fileshare.R;

public class TestActivity extends BaseActivity {
    TextView statusText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_test, contentLayout);
        statusText = (TextView) findViewById(R.id.tv1);
        startBackgroundLoad();
    }

    public void startBackgroundLoad(){
        Thread thread = new Thread(new DownloadRunnable(this));
        thread.start();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    void onLogout() {

    }
}
