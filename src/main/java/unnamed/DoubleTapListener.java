/*
 * Records a double tap on the ScaleDetector. It stores the tap's coordinates as the focus point,
 * sets doubleTapState to 1 and returns true to consume the event.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final ScaleDetector owner;

    public DoubleTapListener(ScaleDetector owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        owner.focusX = event.getX();
        owner.focusY = event.getY();
        owner.doubleTapState = 1;
        return true;
    }
}
