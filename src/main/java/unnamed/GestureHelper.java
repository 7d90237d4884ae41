/*
 * Base for touch handling that reads the touch slop and the minimum fling velocity, scaled for the
 * device, from ViewConfiguration. It owns a MultiTouchScaleDetector wired to the inner
 * ScaleGestureListener. That listener forwards begin, scale and end to the optional scaleListener
 * field and always returns true. Pointer ids start at -1, a value no real pointer id takes, and
 * the stored pointer position starts at -1 too. getCenterX and getCenterY give the centroid of the
 * pointers in an event.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class GestureHelper implements TouchListener {
    public float lastX;
    public float lastY;
    public GestureListener listener;
    /**
     * In pixels per second, already scaled to the screen density.
     */
    public final float minFlingVelocity;
    public final MultiTouchScaleDetector detector;
    public VelocityTracker velocityTracker;
    /**
     * May be null; scale events are then consumed with no callback.
     */
    public MultiTouchScaleDetector.ScaleListener scaleListener;
    /**
     * Distance in pixels, already scaled to the screen density.
     */
    public float touchSlop;
    public boolean mIsDragging;
    public int firstPointerId;
    public int secondPointerId;
    /**
     * Starts at -1, meaning no pointer is tracked.
     */
    public int activePointerId = -1;
    public int activePointerIndex;
    public float pointerAX;
    public float pointerAY;

    public GestureHelper(final Context context) {
        Intrinsics.f(context, "context");
        this.firstPointerId = -1;
        this.secondPointerId = -1;
        this.pointerAX = -1.0f;
        this.pointerAY = -1.0f;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        Intrinsics.e(configuration, "configuration");
        this.minFlingVelocity = ((float)configuration.getScaledMinimumFlingVelocity());
        this.touchSlop = ((float)configuration.getScaledTouchSlop());
        // Each helper has its own detector, bound to the inner listener, so scale callbacks always
        // pass through scaleListener.
        this.detector = new MultiTouchScaleDetector(context, new ScaleGestureListener());
    }

    public final void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    /** The mean x of the pointers down in the event. */
    public final float getCenterX(MotionEvent event) {
        // Sums the x of each pointer and divides by the count; pointers at x = 100 and x = 300
        // give 200.
        float sum = 0f;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sum += event.getX(i);
        }
        return sum / event.getPointerCount();
    }

    /** The mean y of the pointers down in the event. */
    public final float getCenterY(MotionEvent event) {
        float sum = 0f;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sum += event.getY(i);
        }
        return sum / event.getPointerCount();
    }

    public final class ScaleGestureListener extends MultiTouchScaleDetector.SimpleScaleListener
    {
        /**
         * Returns true whether or not scaleListener is set.
         */
        @Override
        public boolean onScaleBegin(final MultiTouchScaleDetector detector) {
            Intrinsics.f(detector, "detector");
            final MultiTouchScaleDetector.ScaleListener listener = GestureHelper.this.scaleListener;
            if (listener != null) {
                Intrinsics.d(listener);
                listener.onScaleBegin(detector);
            }
            Intrinsics.f(detector, "detector");
            return true;
        }

        @Override
        public void onScaleEnd(final MultiTouchScaleDetector detector) {
            Intrinsics.f(detector, "detector");
            final MultiTouchScaleDetector.ScaleListener listener = GestureHelper.this.scaleListener;
            if (listener != null) {
                Intrinsics.d(listener);
                listener.onScaleEnd(detector);
            }
            Intrinsics.f(detector, "detector");
        }

        /**
         * The forwarded listener's own result is ignored; this always returns true.
         */
        @Override
        public boolean onScale(final MultiTouchScaleDetector detector) {
            Intrinsics.f(detector, "detector");
            final MultiTouchScaleDetector.ScaleListener listener = GestureHelper.this.scaleListener;
            if (listener != null) {
                Intrinsics.d(listener);
                listener.onScale(detector);
            }
            return true;
        }
    }
}
