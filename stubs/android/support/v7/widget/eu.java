// Stand-in for RecyclerView.OnItemTouchListener (obfuscated name eu).
package android.support.v7.widget;

import android.view.MotionEvent;

public interface eu {
    boolean a(RecyclerView rv, MotionEvent e);

    void b(RecyclerView rv, MotionEvent e);

    void a(boolean disallowIntercept);
}
