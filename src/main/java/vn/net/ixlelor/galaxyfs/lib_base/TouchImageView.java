/*
 * One Matrix is shared by the pinch listener and onTouchEvent. Until the first pinch, the
 * ImageView's own scale type places the image. That first onScale copies the current image matrix
 * and switches to MATRIX; after that, pinches scale around the focus point and single-finger moves
 * translate by the finger's delta. lastX and lastY carry the previous event's position so that
 * each MOVE can compute that delta.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView zoomed by pinch and, once zoomed, panned by drag.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The first zoom starts from the layout's fitted matrix.
                if (getScaleType() != ScaleType.MATRIX) {
                    // After the switch to MATRIX this branch is skipped, so the matrix keeps every
                    // later scale and translation.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The factor is relative to the previous scale event, so the factors multiply: two
                // events of 1.1 give 1.21 in total.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets every event first, so isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        // Panning happens only after a zoom has switched to MATRIX and never during a pinch, so
        // the fingers' movement in a pinch is not also applied as a pan.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getScaleType() == ScaleType.MATRIX
                && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // The position is stored on every action, DOWN included, so the first MOVE measures from
        // the touch point: a DOWN at (100,100) followed by a MOVE to (110,95) shifts the image by
        // (10,-5).
        lastX = event.getX();
        lastY = event.getY();
        // Every event is consumed and super is never called, so MOVE events keep arriving and
        // View's own click handling is not reached.
        return true;
    }
}
