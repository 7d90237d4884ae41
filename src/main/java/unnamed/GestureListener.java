/*
 * Receives touch-gesture callbacks carrying the MotionEvent, with coordinates for down and scale,
 * angles for rotation, and start and end notices.
 */
package unnamed;

import android.view.MotionEvent;

public interface GestureListener {
    void onDown(MotionEvent event, float worldX, float worldY);

    void onScale(MotionEvent event, float worldX, float worldY, float screenX, float screenY);

    void onRotate(MotionEvent event, float angleX, float angleY, float angle);

    void onEnd();

    void onStart();
}
