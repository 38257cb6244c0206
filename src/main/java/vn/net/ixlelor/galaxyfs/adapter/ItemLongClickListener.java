/*
 * Handles a long press on a file row by switching its FileItemAdapter into selection mode and
 * redrawing every row. On the move-destination, store and transfer screens it does nothing. The
 * position is only logged.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.util.Log;
import android.view.View;

import vn.net.ixlelor.galaxyfs.activity.BrowseFolderStoreFileActivity;
import vn.net.ixlelor.galaxyfs.activity.BrowseFolderToMoveActivity;
import vn.net.ixlelor.galaxyfs.activity.TransferingAct;

class ItemLongClickListener implements View.OnLongClickListener {
    final FileItemAdapter adapter;
    final int position;

    ItemLongClickListener(FileItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        /*
         * No selection mode on the move, store and transfer screens
         */
        if (adapter.context instanceof BrowseFolderToMoveActivity) {
            return false;
        }
        if (adapter.context instanceof TransferingAct) {
            return false;
        }
        if (adapter.context instanceof BrowseFolderStoreFileActivity) {
            return false;
        }

        Log.d("devtest", "position = " + position);

        // The redraw happens only on the switch into selection mode, so repeated long presses cost
        // nothing.
        if (!adapter.selectionMode) {

            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();

        }
        // Returning false leaves the long press unconsumed, so the view may still run its click
        // listener when the finger lifts.
        return false;
    }
}
