/*
 * Shows transfers in three tabs: history, upload and download. Each tab is a TransferListFragment
 * told which list to show by listMode 3, 1 and 2. The screen inflates its own layout into
 * BrowseFileActivity's content area and gives every tab a custom title view. On resume it jumps to
 * the page named by the view_pager_position extra.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.adapter.FileItemAdapter;
import vn.net.ixlelor.galaxyfs.adapter.FragmentTabAdapter;

public class TransferingAct extends BrowseFileActivity {

    private ViewPager viewPager;

    private TabLayout tabLayout;
    TransferListFragment uploadTab;
    TransferListFragment downloadTab;
    TransferListFragment historyTab;
    FragmentTabAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.act_upload_download, contentLayout);
        // currentViewType is BrowseFileActivity's static field, so this value is shared with every
        // screen that reads or sets it.
        currentViewType = 1;
        viewPager = (ViewPager) findViewById(R.id.idViewpager);
        // The pager gets its adapter before setupWithViewPager, because the tabs and their titles
        // are built from the adapter's pages.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.idTab);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.tab_layout, tabLayout, false);
            TextView tabTitle = (TextView) relativeLayout.findViewById(R.id.tab_title);
            tabTitle.setText(tab.getText());
            tab.setCustomView(relativeLayout);
        }
        setTitle("Transfering");
        navigationView.setCheckedItem(R.id.nav_upload_download);
    }

    private void setupViewPager(ViewPager pager) {
        uploadTab = new TransferListFragment();
        uploadTab.listMode = 1;
        downloadTab = new TransferListFragment();
        downloadTab.listMode = 2;
        historyTab = new TransferListFragment();
        historyTab.listMode = 3;
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        // Page order follows the addFragment calls, so history is page 0, upload 1 and download 2;
        // view_pager_position must use these numbers.
        pagerAdapter.addFragment(historyTab, "Lịch sử");
        pagerAdapter.addFragment(uploadTab, "Tải lên");
        pagerAdapter.addFragment(downloadTab, "Tải xuống");
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new TransferPageListener(this));
    }

    @Override
    public void toggleSortDirection() {
        // Flips the static listMode flag on FileItemAdapter, then restarts the activity with the
        // same intent so every list is rebuilt with the new flag.
        FileItemAdapter.listMode = !FileItemAdapter.listMode;
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is missing, so extras without it open the history
            // page.
            int num = extras.getInt("view_pager_position");
            viewPager.setCurrentItem(num);
            Log.d("ladtest", "view_pager_position = " + num);
        }
    }
}
