/*
 * Turns single-pointer touch events into drag deltas for a listener. On a down event it asks
 * canStartDrag whether to begin, a move reports the change since the last point, and any other
 * action ends the drag.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;

public final class TouchDragTracker {
    public final DragListener listener;
    public final PointF lastPoint;
    public DragState state;

    public enum DragState {
        IN_PROGRESS, IDLE
    }

    public interface DragListener {
        boolean canStartDrag();

        void onDragEnd();

        void onDragMove(float dx, float dy);
    }

    public TouchDragTracker(DragListener dragListener) {
        Intrinsics.checkNotNullParameter(dragListener, "mGestureListener");
        this.listener = dragListener;
        this.lastPoint = new PointF();
        this.state = DragState.IDLE;
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        int actionMasked = motionEvent.getActionMasked();
        int actionIndex = motionEvent.getActionIndex();
        // Action 0 is ACTION_DOWN. It resets lastPoint even when the drag is refused; a refused
        // drag makes every later event return false until the next down.
        if (actionMasked == 0) {
            this.lastPoint.set(motionEvent.getX(0), motionEvent.getY(0));
            this.state = this.listener.canStartDrag() ? DragState.IN_PROGRESS : DragState.IDLE;
        } else if (this.state != DragState.IN_PROGRESS) {
            return false;
        } else {
            // Action 2 is ACTION_MOVE. For example, a move from (10, 20) to (15, 18) reports (5,
            // -2) and stores (15, 18). A move with an action index other than 0 returns false
            // without ending the drag.
            if (actionMasked == 2) {
                if (actionIndex == 0) {
                    this.listener.onDragMove(motionEvent.getX() - this.lastPoint.x, motionEvent.getY() - this.lastPoint.y);
                    this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                } else {
                    return false;
                }
            } else {
                // Any other action, such as up, cancel or a second pointer going down, ends the
                // drag and calls onDragEnd once.
                this.state = DragState.IDLE;
                this.listener.onDragEnd();
            }
        }
        return true;
    }
}
