// Stand-in for support-v4 DrawerLayout: a FrameLayout whose child with a start/end layout_gravity is the drawer, shown when open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    private View drawer;
    private DrawerListener listener;
    private int lock;

    public DrawerLayout(Context c) { super(c); }

    public DrawerLayout(Context c, AttributeSet a) { super(c, a); }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            int g = ((LayoutParams) getChildAt(i).getLayoutParams()).gravity;
            if (g != -1 && (g & 7) != Gravity.CENTER_HORIZONTAL && (g & 7) != 0) drawer = getChildAt(i);
        }
        if (drawer != null) drawer.setVisibility(GONE);
    }

    /**
     * The gravity argument is ignored; the library looks up the drawer at that gravity.
     */
    public boolean isDrawerOpen(int gravity) { return drawer != null && drawer.getVisibility() == VISIBLE; }

    public void closeDrawer(int gravity) {
        if (!isDrawerOpen(gravity)) return;
        drawer.setVisibility(GONE);
        if (listener != null) listener.onDrawerClosed(drawer);
    }

    public void openDrawer(int gravity) {
        // A locked-closed drawer stays shut here, though the library still lets code open it.
        if (drawer == null || lock == LOCK_MODE_LOCKED_CLOSED || isDrawerOpen(gravity)) return;
        if (listener != null) listener.onDrawerOpened(drawer);
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
    }

    public void setDrawerListener(DrawerListener l) { listener = l; }

    public void setDrawerLockMode(int mode) {
        lock = mode;
        if (mode == LOCK_MODE_LOCKED_CLOSED) closeDrawer(Gravity.START);
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
