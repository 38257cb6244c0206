// Stand-in for RecyclerView: a FrameLayout holding a GridView (1 column for a linear layout manager) that adapts the Adapter's ViewHolders;
// its item decorations draw over the items after the GridView draws them.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

public class RecyclerView extends android.widget.FrameLayout {
    private final GridView grid;
    private final ArrayList<OnItemTouchListener> touch = new ArrayList<OnItemTouchListener>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private OnItemTouchListener active;

    public RecyclerView(Context c) { this(c, null); }

    public RecyclerView(Context c, AttributeSet a) {
        super(c, a);
        grid = new GridView(c) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                for (ItemDecoration d : decorations) d.onDrawOver(canvas, this);
            }
        };
        grid.setNumColumns(1);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Both settings are ignored; the library uses fixed size to skip relayouts and the animator to
     * animate item changes.
     */
    public void setHasFixedSize(boolean fixed) {}

    /**
     * Only the column count is read; the library hands all layout and scrolling to the manager.
     */
    public void setLayoutManager(LayoutManager m) { grid.setNumColumns(m.columns); }

    public void setItemAnimator(ItemAnimator a) {}

    public void addItemDecoration(ItemDecoration d) { decorations.add(d); grid.invalidate(); }

    public void setAdapter(final Adapter a) {
        a.bridge = new BaseAdapter() {
            public int getCount() { return a.getItemCount(); }

            public Object getItem(int p) { return null; }

            public long getItemId(int p) { return a.getItemId(p); }

            public View getView(int p, View v, ViewGroup g) {
                ViewHolder h = v == null ? null : (ViewHolder) v.getTag();
                if (h == null || !h.recyclable) {
                    // viewType is always 0; the library passes getItemViewType for the position,
                    // which this Adapter lacks.
                    h = a.onCreateViewHolder(RecyclerView.this, 0);
                    h.itemView.setTag(h);
                }
                a.onBindViewHolder(h, p);
                return h.itemView;
            }
        };
        grid.setAdapter(a.bridge);
        a.onAttachedToRecyclerView(this);
    }

    public void addOnItemTouchListener(OnItemTouchListener l) { touch.add(l); }

    public View findChildViewUnder(float x, float y) {
        x -= grid.getLeft() - grid.getScrollX();
        y -= grid.getTop() - grid.getScrollY();
        for (int i = grid.getChildCount() - 1; i >= 0; i--) {
            View c = grid.getChildAt(i);
            if (x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) return c;
        }
        return null;
    }

    public int getChildAdapterPosition(View child) { return grid.getPositionForView(child); }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean taken = active != null;
        if (taken) active.onTouchEvent(this, e);
        else for (OnItemTouchListener l : touch) if (l.onInterceptTouchEvent(this, e)) { active = l; taken = true; break; }
        int m = e.getActionMasked();
        if (m == MotionEvent.ACTION_UP || m == MotionEvent.ACTION_CANCEL) active = null;
        return taken || super.dispatchTouchEvent(e);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        for (OnItemTouchListener l : touch) l.onRequestDisallowInterceptTouchEvent(b);
        super.requestDisallowInterceptTouchEvent(b);
    }

    public abstract static class Adapter {
        BaseAdapter bridge;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) { return -1; }

        public void onAttachedToRecyclerView(RecyclerView rv) {}

        public void notifyDataSetChanged() { if (bridge != null) bridge.notifyDataSetChanged(); }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        boolean recyclable = true;

        public ViewHolder(View itemView) { this.itemView = itemView; }

        public final void setIsRecyclable(boolean recyclable) { this.recyclable = recyclable; }
    }

    public abstract static class LayoutManager {
        int columns = 1;
    }

    public abstract static class ItemAnimator {
    }

    /**
     * Only onDrawOver exists and it gets no State; the library also has onDraw, drawn under the
     * items, and getItemOffsets.
     */
    public abstract static class ItemDecoration {
        /** items: the view group holding the item views, in whose coordinates the canvas draws. */
        public void onDrawOver(Canvas c, ViewGroup items) {}
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
