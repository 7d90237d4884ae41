/*
 * Turns touches on one view into pan and zoom calls on a Listener. Each event goes first to the
 * pinch detector and then to the scroll detector. The constructor sets this helper as the view's
 * touch listener, which replaces any earlier one.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pans and zooms the clip in a video screen's view: a one-finger drag reports its scroll distance
 * (the last point less the new one) in halves of the view, a pinch its scale step.
 */
public final class CropGestureHelper implements View.OnTouchListener {
    public interface Listener {
        void onDragOffset(float dx, float dy);

        void onScaleChanged(float scale);
    }

    public final View view;
    public final Listener listener;
    private final GestureDetector dragDetector;
    private final ScaleGestureDetector scaleDetector;

    public CropGestureHelper(View view, Listener listener) {
        this.view = view;
        this.listener = listener;
        dragDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only one-finger scrolls pan, so the moving fingers of a pinch don't also drag. A
                // zero-sized view is skipped to avoid dividing by zero.
                if (e2.getPointerCount() == 1 && view.getWidth() > 0 && view.getHeight() > 0) {
                    // Doubling and dividing by the view size gives halves of the view. For
                    // example, 540 px on a 1080-px-wide view gives 1.0.
                    listener.onDragOffset(distanceX * 2 / view.getWidth(), distanceY * 2 / view.getHeight());
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the step since the previous scale event, not since the pinch
                // began.
                listener.onScaleChanged(detector.getScaleFactor());
                return true;
            }
        });
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }
}
