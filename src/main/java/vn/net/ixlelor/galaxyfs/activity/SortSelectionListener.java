/*
 * Applies a new sort choice from a spinner. When the selected position differs from
 * BrowseFileActivity's static sortMode, it stores the position and toasts the option's label. It
 * then reloads the current folder by popping the top fragment and browsing to the same folder id
 * and path.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;

class SortSelectionListener implements AdapterView.OnItemSelectedListener {
    final BrowseFileActivity activity;
    final ArrayList sortOptions;

    SortSelectionListener(BrowseFileActivity activity, ArrayList sortOptions) {
        this.activity = activity;
        this.sortOptions = sortOptions;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Lấy giá trị sắp xếp mới
        String newSortMode = parent.getItemAtPosition(pos).toString();
        // Xử lý sắp xếp mới
        if (pos != BrowseFileActivity.sortMode) {
            Toast.makeText(activity.getApplicationContext(), "Sắp xếp: "+ sortOptions.get(pos).toString(), Toast.LENGTH_SHORT).show();
            BrowseFileActivity.sortMode = pos;
            // Change sort of current folder
            if (activity.currentFragment != null) {
                String currentFolder = activity.currentFragment.currentFolderId;
                activity.getSupportFragmentManager().popBackStack(); // Remove old fragment
                activity.browseToFolder(currentFolder, activity.currentFragment.currentFolderPath);

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
