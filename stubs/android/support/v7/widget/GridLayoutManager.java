// Stand-in for RecyclerView GridLayoutManager: spanCount columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context c, int spanCount) {
        super(c);
        columns = spanCount;
    }
}
