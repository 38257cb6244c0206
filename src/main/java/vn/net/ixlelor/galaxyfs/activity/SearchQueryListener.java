/*
 * Sends a submitted search query to BrowseFileActivity by setting its static pending path and view
 * type 2, then starts it with FLAG_ACTIVITY_CLEAR_TOP. Text changes are ignored.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final BaseActivity activity;
    SearchQueryListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        BrowseFileActivity.pendingFolderPath = query;
        BrowseFileActivity.currentViewType = 2;
        Intent intent = new Intent(activity, BrowseFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Returning true marks the submission handled, so the SearchView takes no default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return true;
    }
}
