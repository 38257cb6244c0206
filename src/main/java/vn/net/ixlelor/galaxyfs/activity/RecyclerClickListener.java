/*
 * Callbacks for a tap or long press on a RecyclerView item, given the item's view and adapter
 * position.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.view.View;

public interface RecyclerClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
