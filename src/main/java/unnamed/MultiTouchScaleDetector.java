/*
 * A gesture detector holding a ScaleListener with begin, progress and end callbacks. Its reset
 * recycles the previous and current MotionEvents kept by BaseGestureDetector and clears
 * gestureInProgress. SimpleScaleListener is a base to extend: onScaleBegin returns true, onScale
 * returns false and onScaleEnd does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public final class MultiTouchScaleDetector extends BaseGestureDetector {

    public final ScaleListener listener;
    
    public static class SimpleScaleListener implements ScaleListener {
        @Override
        public boolean onScale(MultiTouchScaleDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(MultiTouchScaleDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(MultiTouchScaleDetector detector) {
        }
    }
    
    public interface ScaleListener {
        
        boolean onScale(MultiTouchScaleDetector detector);
    
        boolean onScaleBegin(MultiTouchScaleDetector detector);
    
        void onScaleEnd(MultiTouchScaleDetector detector);
    }
    
    public MultiTouchScaleDetector(Context context, ScaleListener scaleLisener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scaleLisener, "mListener");
        this.listener = scaleLisener;
    }

    @Override
    public void reset() {
        MotionEvent motionEvent = previousEvent;
        if (motionEvent != null) {
            // recycle returns the event to the platform pool, so the field is nulled at once to
            // keep the event from being read or recycled again. A repeated reset finds both fields
            // null and only clears the flag.
            motionEvent.recycle();
            previousEvent = null;
        }
        motionEvent = currentEvent;
        if (motionEvent != null) {
            motionEvent.recycle();
            currentEvent = null;
        }
        gestureInProgress = false;
    }
}
