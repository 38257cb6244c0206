/*
 * Handles taps on the demo list. In check mode a tap flips the item's checked flag and redraws the
 * list; otherwise it toasts the title. A long press toasts, and the first time it also switches
 * the adapter into check mode and updates the selection buttons.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.View;
import android.widget.Toast;

import vn.net.ixlelor.galaxyfs.models.DemoDataItem;

class RecyclerItemClickListener implements RecyclerClickListener {
    final DemoActivityRecyclerView activity;
    RecyclerItemClickListener(DemoActivityRecyclerView activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the RecyclerView and indexes items directly, so the list and the
        // adapter must stay in step or get throws.
        DemoDataItem item = activity.items.get(position);
        if (activity.adapter.checkMode) {
            if(activity.items.get(position).checked)
                activity.items.get(position).checked = false;
            else
                activity.items.get(position).checked = true;
            activity.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity.getApplicationContext(), "ShortClick: " + item.getTitle() + " is selected!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        DemoDataItem item = activity.items.get(position);
        Toast.makeText(activity.getApplicationContext(), "LongClick: " + item.getTitle() + " is selected!", Toast.LENGTH_SHORT).show();

        if (!activity.adapter.checkMode) {
            activity.adapter.checkMode = true;
            activity.adapter.notifyDataSetChanged();
            activity.updateSelectionButtons();
        }
    }
}
