package unnamed;

import android.content.Context;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Tracks touch state and forwards pinch-scale callbacks to an optional listener.
 */
public class GestureHelper implements TouchListener {
    public float startX;
    public float startY;
    public GestureListener detector;
    public final float minFlingVelocity;
    public final MultiTouchScaleDetector scaleDetector;
    public VelocityTracker velocityTracker;
    public MultiTouchScaleDetector.ScaleListener listener;
    public float touchSlop;
    public boolean dragging;
    public int pointerA;
    public int pointerB;
    public float pointerAX;
    public float pointerAY;

    public GestureHelper(final Context context) {
        Intrinsics.f(context, "context");
        // -1 marks no tracked pointer, since MotionEvent pointer ids are never negative. -1
        // coordinates mean no recorded position.
        this.pointerA = -1;
        this.pointerB = -1;
        this.pointerAX = -1.0f;
        this.pointerAY = -1.0f;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        Intrinsics.e(configuration, "configuration");
        // Both thresholds come from ViewConfiguration already scaled to the screen density, in
        // pixels.
        this.minFlingVelocity = ((float)configuration.getScaledMinimumFlingVelocity());
        this.touchSlop = ((float)configuration.getScaledTouchSlop());
        this.scaleDetector = new MultiTouchScaleDetector(context, new ScaleGestureListener());
    }

    /**
     * Reads the listener field on every callback, so the listener can be set or replaced at any
     * time.
     */
    public final class ScaleGestureListener extends MultiTouchScaleDetector.SimpleScaleListener
    {
        @Override
        public boolean onScaleBegin(final MultiTouchScaleDetector detector) {
            Intrinsics.f(detector, "detector");
            final MultiTouchScaleDetector.ScaleListener listener = GestureHelper.this.listener;
            if (listener != null) {
                Intrinsics.d(listener);
                listener.onScaleBegin(detector);
            }
            Intrinsics.f(detector, "detector");
            // Returning true lets the scale gesture proceed even when no listener is set.
            return true;
        }

        @Override
        public void onScaleEnd(final MultiTouchScaleDetector detector) {
            Intrinsics.f(detector, "detector");
            final MultiTouchScaleDetector.ScaleListener listener = GestureHelper.this.listener;
            if (listener != null) {
                Intrinsics.d(listener);
                listener.onScaleEnd(detector);
            }
            Intrinsics.f(detector, "detector");
        }

        @Override
        public boolean onScale(final MultiTouchScaleDetector detector) {
            Intrinsics.f(detector, "detector");
            final MultiTouchScaleDetector.ScaleListener listener = GestureHelper.this.listener;
            if (listener != null) {
                Intrinsics.d(listener);
                listener.onScale(detector);
            }
            // Returns true whether or not a listener is set.
            return true;
        }
    }
}
