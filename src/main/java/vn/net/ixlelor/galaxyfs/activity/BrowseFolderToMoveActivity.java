/*
 * Reuses the folder browser as a folder picker with no action bar and a locked drawer; the base
 * onBackPressed keeps the move selection for this class.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

public class BrowseFolderToMoveActivity extends BrowseFileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setTitle("Select folder");
        getSupportActionBar().hide();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
