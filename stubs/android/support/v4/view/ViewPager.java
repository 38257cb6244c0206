// Stand-in for support-v4 ViewPager: a FrameLayout showing only the current page of its adapter.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int cur;
    private Object page;
    private OnPageChangeListener listener;
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();

    private final GestureDetector swipe = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent a, MotionEvent b, float vx, float vy) {
            if (Math.abs(vx) > Math.abs(vy)) setCurrentItem(cur + (vx < 0 ? 1 : -1));
            return false;
        }
    });

    public ViewPager(Context c) { super(c); }

    public ViewPager(Context c, AttributeSet a) { super(c, a); }

    public void setAdapter(PagerAdapter a) {
        if (page != null) adapter.destroyItem(this, cur, page);
        page = null;
        adapter = a;
        show(0);
    }

    public PagerAdapter getAdapter() { return adapter; }

    public int getCurrentItem() { return cur; }

    public void setCurrentItem(int i) {
        // Out-of-range indices are ignored here, while the library clamps them to the first or
        // last page.
        if (adapter == null || i == cur || i < 0 || i >= adapter.getCount()) return;
        if (page != null) adapter.destroyItem(this, cur, page);
        show(i);
        if (listener != null) listener.onPageSelected(i);
        for (OnPageChangeListener l : listeners) l.onPageSelected(i);
    }

    /**
     * Only the current page is built, without the neighbouring pages, scroll callbacks or
     * startUpdate and finishUpdate calls the library makes.
     */
    private void show(int i) {
        cur = i;
        page = i < adapter.getCount() ? adapter.instantiateItem(this, i) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        swipe.onTouchEvent(e);
        super.dispatchTouchEvent(e);
        return true;
    }

    public void setOnPageChangeListener(OnPageChangeListener l) { listener = l; }

    public void addOnPageChangeListener(OnPageChangeListener l) { listeners.add(l); }

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float offset, int offsetPixels);

        void onPageSelected(int position);
    }
}
