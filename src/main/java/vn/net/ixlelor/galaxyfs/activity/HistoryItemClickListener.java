/*
 * List item click handler for the history screen that does nothing when an entry is tapped.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements android.widget.ListView.OnItemClickListener {

    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // History items have no click action
    }
}
