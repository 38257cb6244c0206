/*
 * Gesture callback for a RecyclerView that reports a long press on a row to the supplied
 * RecyclerClickListener, together with that row's adapter position.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Listen to long press event
 */
class RecyclerLongPressListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerView recyclerView;
    final RecyclerClickListener longPressListener;
    final RecyclerTouchListener owner;

    RecyclerLongPressListener(RecyclerTouchListener owner,
                              RecyclerView recyclerView,
                              RecyclerClickListener longPressListener) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.longPressListener = longPressListener;
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes the detector report a single tap as handled.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // child is null when the press lands outside every row, and the position may be
        // RecyclerView.NO_POSITION while the adapter is updating.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && longPressListener != null) {
            longPressListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }
}
