/*
 * Page-change listener for the transfer screen's ViewPager. When a page is selected, it refreshes
 * the matching tab and records the upload or download view type in a static field of
 * BrowseFileActivity.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

 class TransferPageListener implements ViewPager.OnPageChangeListener {
	final TransferingAct activity;


	TransferPageListener(TransferingAct activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		Log.d("apptest", "position = " + pos);
		// Page 0 is history, page 1 is upload, and every other index is treated as download; for
		// example, pos 2 sets the view type to 2.
		if (pos == 0) {
			// Each tab is checked for null, because a page can be selected before its tab has been
			// created.
			if (activity.historyTab != null) activity.historyTab.refresh();
		}
		else
		if (pos == 1) {
			// A static field shared with BrowseFileActivity; selecting the history page leaves its
			// previous value unchanged.
			BrowseFileActivity.currentViewType = 1;

			if (activity.uploadTab != null) {
				activity.uploadTab.refresh();
			}
		} else {
			BrowseFileActivity.currentViewType = 2;

			if (activity.downloadTab != null) {
				activity.downloadTab.refresh();
			}
		}

	}

};
