package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Base of the two-finger rotate detector (MultiTouchScaleDetector): keeps the previous and current
 * event of a gesture and, from them, the vector between the first two pointers (deltas) and their
 * pressures. MultiTouchGestureDetector drives it: resetState, then updateStateByEvent for each
 * event.
 */
public abstract class BaseGestureDetector {
    public final Context context;
    public MotionEvent previousEvent;
    public MotionEvent currentEvent;
    public boolean gestureInProgress;
    public float previousPressure;
    public float currentPressure;
    public float prevDeltaX;
    public float prevDeltaY;
    public float currentDeltaX;
    public float currentDeltaY;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    /** Ends any gesture and drops its events. */
    public abstract void reset();

    public final void resetState() {
        reset();
    }

    /**
     * Makes event the current one and measures both events; events with fewer than two pointers
     * keep the last measurements.
     */
    public final void updateStateByEvent(MotionEvent event) {
        MotionEvent previous = previousEvent;
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        currentEvent = MotionEvent.obtain(event);
        if (previous == null || previous.getPointerCount() < 2 || event.getPointerCount() < 2) {
            return;
        }
        prevDeltaX = previous.getX(1) - previous.getX(0);
        prevDeltaY = previous.getY(1) - previous.getY(0);
        currentDeltaX = event.getX(1) - event.getX(0);
        currentDeltaY = event.getY(1) - event.getY(0);
        currentPressure = event.getPressure(event.getActionIndex());
        previousPressure = previous.getPressure(previous.getActionIndex());
    }
}
