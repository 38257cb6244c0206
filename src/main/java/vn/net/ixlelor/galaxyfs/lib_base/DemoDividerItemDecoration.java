package vn.net.ixlelor.galaxyfs.lib_base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Item decoration of the demo list; it adds no offsets or drawing of its own.
 */
public class DemoDividerItemDecoration extends RecyclerView.ItemDecoration {
    public DemoDividerItemDecoration(Context context, int orientation) {
    }
}
