package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pinch detector of MultiTouchGestureDetector, after the platform's ScaleGestureDetector but with
 * its state in fields: the focus is the mean of the pointers, the span twice their mean distance
 * from it (as the hypotenuse of the x and y spans). A pinch begins once the span is at least
 * minSpan and has moved more than the slop from where the pointers were put down; it ends when a
 * pointer comes or goes or the span falls under minSpan. There is no double-tap (anchored) mode.
 */
public class ScaleDetector {

    public interface OnScaleGestureListener {
        boolean onScale(ScaleDetector detector);

        boolean onScaleBegin(ScaleDetector detector);

        void onScaleEnd(ScaleDetector detector);
    }

    public final OnScaleGestureListener listener;
    public float focusX;
    public float focusY;
    public float currentSpan;
    public float previousSpan;
    public float initialSpan;
    public int minSpan;
    public final int spanSlop;
    public boolean inProgress;
    /** Whether the event is above the one that started an anchored pinch (unused without one). */
    public boolean eventBeforeOrAboveStartingGestureEvent;
    /** 1 once DoubleTapListener has seen a double tap (read by no anchored mode here). */
    public int doubleTapState;

    public ScaleDetector(Context context, OnScaleGestureListener listener) {
        this.listener = listener;
        this.spanSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        this.minSpan = spanSlop;
    }

    public boolean inAnchoredScaleMode() {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean streamComplete = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (action == MotionEvent.ACTION_DOWN || streamComplete) {
            if (inProgress) {
                listener.onScaleEnd(this);
                inProgress = false;
                initialSpan = 0;
            }
            if (streamComplete) {
                return true;
            }
        }
        boolean configChanged = action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN;
        // A pointer going up no longer counts.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = event.getPointerCount();
        int div = skipIndex >= 0 ? count - 1 : count;
        float sumX = 0f;
        float sumY = 0f;
        for (int i = 0; i < count; i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
        }
        focusX = sumX / div;
        focusY = sumY / div;
        float devX = 0f;
        float devY = 0f;
        for (int i = 0; i < count; i++) {
            if (i != skipIndex) {
                devX += Math.abs(event.getX(i) - focusX);
                devY += Math.abs(event.getY(i) - focusY);
            }
        }
        float span = (float) Math.hypot(devX / div * 2, devY / div * 2);

        boolean wasInProgress = inProgress;
        if (inProgress && (span < minSpan || configChanged)) {
            listener.onScaleEnd(this);
            inProgress = false;
            initialSpan = span;
        }
        if (configChanged) {
            previousSpan = currentSpan = initialSpan = span;
        }
        if (!inProgress && span >= minSpan && (wasInProgress || Math.abs(span - initialSpan) > spanSlop)) {
            previousSpan = currentSpan = span;
            inProgress = listener.onScaleBegin(this);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            currentSpan = span;
            if (inProgress && listener.onScale(this)) {
                previousSpan = currentSpan;
            }
        }
        return true;
    }
}
