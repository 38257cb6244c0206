/*
 * Lays one drawable over every child after the RecyclerView has drawn them, so the divider covers
 * the item's own last pixels and no extra space is added between items. The constructor fixes the
 * drawable and the orientation, and onDrawOver only reads these two fields. It reuses the single
 * drawable for every child by giving it new bounds just before each draw.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Item decoration of the demo list: the theme's list divider, a line under each item in a vertical
 * list, or at each item's right edge in a horizontal one.
 */
public class DemoDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final boolean vertical;

    public DemoDividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // The array is recycled as soon as the drawable has been read; the drawable stays in the
        // field after this.
        a.recycle();
        // Any value other than VERTICAL, and not only HORIZONTAL, gives the right-edge layout.
        vertical = orientation == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void onDrawOver(Canvas c, ViewGroup items) {
        // A theme without a listDivider gives a null drawable, and then nothing is drawn at all.
        if (divider == null)
            return;
        // The thickness is the drawable's intrinsic size across the divider, at least 1 px,
        // because a colour drawable reports -1; so -1 gives a 1 px line and an intrinsic height of
        // 2 gives a 2 px line.
        int size = Math.max(1, vertical ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (vertical)
                divider.setBounds(item.getLeft(), item.getBottom() - size, item.getRight(), item.getBottom());
            else
                divider.setBounds(item.getRight() - size, item.getTop(), item.getRight(), item.getBottom());
            divider.draw(c);
        }
    }
}
