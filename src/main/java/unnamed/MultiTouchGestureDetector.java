/*
 * Turns raw touch events into drag, pinch-scale and fling callbacks on the GestureListener
 * inherited from GestureHelper. Each onTouchEvent keeps a copy of the latest event for the
 * ScaleDetector callbacks, feeds the ScaleDetector, tracks the active pointer, and drives the
 * inherited MultiTouchScaleDetector through begin, move and end. It then does its own one- or
 * two-finger drag tracking, with velocity-based fling detection on ACTION_UP. Positions, pointer
 * ids, the dragging flag and the velocity tracker persist between calls.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * Detector for move, scale and rotation gestures.
 * <pre>
 * Single touch - move gesture
 * Multi touch - zoom and rotate gestures
 * </pre>
 */
@TargetApi(8)
public final class MultiTouchGestureDetector extends GestureHelper {
    /**
     * This starts as a placeholder cancel event so that onScale can read a pointer count before
     * any touch arrives. It is recycled and replaced at the start of every onTouchEvent.
     */
    public MotionEvent mMotionEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);

    /**
     * Scale Detector for Zooming and Rotating
     */
    public final ScaleDetector scaleDetector;

    public MultiTouchGestureDetector(Context context) {
        super(context);
        scaleDetector = new ScaleDetector(context, new ScaleDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleDetector detector) {
                GestureListener listener = MultiTouchGestureDetector.this.listener;
                if (listener != null) {
                    listener.onStart();
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleDetector detector) {
                MotionEvent motionEvent = mMotionEvent;
                // Single-pointer events are skipped here so a one-finger move never produces a
                // scale.
                if (motionEvent.getPointerCount() != 1) {
                    GestureListener listener = MultiTouchGestureDetector.this.listener;
                    if (listener != null) {
                        MotionEvent event = mMotionEvent;
                        float scaleFactor = 1.0F;
                        if (detector.inAnchoredScaleMode()) {
                            boolean before = detector.eventBeforeOrAboveStartingGestureEvent;
                            // The direction depends on whether the event lies before or above the
                            // gesture's starting event and whether the span shrank or grew. The
                            // factor is 1 plus or minus half the relative span change. With
                            // previousSpan 200 and currentSpan 180, spanDiff is |1-0.9|*0.5=0.05,
                            // giving 1.05 when before is true and 0.95 otherwise.
                            boolean scaleUp = before && detector.currentSpan < detector.previousSpan
                                    || !before && detector.currentSpan > detector.previousSpan;
                            float spanDiff = Math.abs(1.0F - detector.currentSpan / detector.previousSpan) * 0.5F;
                            // At or below minSpan, the factor stays 1.
                            if (!(detector.previousSpan <= detector.minSpan)) {
                                scaleFactor = scaleUp ? 1.0F + spanDiff : 1.0F - spanDiff;
                            }
                        } else {
                            float previousSpan = detector.previousSpan;
                            // In normal mode the factor is the span ratio, so 220/200 gives 1.1. A
                            // zero previousSpan leaves 1 and avoids dividing by zero.
                            if (previousSpan > 0.0F) {
                                scaleFactor = detector.currentSpan / previousSpan;
                            }
                        }
                        // The computed factor and the focus point are reported through onRotate.
                        listener.onRotate(event, scaleFactor, detector.focusX, detector.focusY);
                    }
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleDetector detector) {
                GestureListener listener = MultiTouchGestureDetector.this.listener;
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // MotionEvents are pooled, so the old copy is recycled before a fresh copy is taken. The
        // copy stays valid after the caller recycles ev.
        mMotionEvent.recycle();
        mMotionEvent = MotionEvent.obtain(ev);
        // The ScaleDetector is fed after mMotionEvent is updated, so its callbacks see the current
        // pointer count.
        scaleDetector.onTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Extract the index of the pointer that left the touch sensor
                int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                // If the lifted finger was the active one, the other of the first two indexes
                // becomes active. lastX and lastY move to it so the next drag delta does not jump.
                if (ev.getPointerId(pointerIndex) == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }
        // With no active pointer, id 0 is looked up instead. findPointerIndex gives -1 if the id
        // is absent from this event.
        activePointerIndex = ev.findPointerIndex(activePointerId == -1 ? 0 : activePointerId);

        // Let the move detector follow the multi-pointer movement
        MultiTouchScaleDetector moveDetector = this.detector;
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // A second finger going down starts the move detector. It resets, keeps a copy of this
        // event as the previous one, and records whether onScaleBegin accepted the gesture.
        if (!moveDetector.gestureInProgress) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                moveDetector.resetState();
                moveDetector.previousEvent = MotionEvent.obtain(ev);
                moveDetector.updateStateByEvent(ev);
                moveDetector.gestureInProgress = moveDetector.listener.onScaleBegin(moveDetector);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            moveDetector.updateStateByEvent(ev);
            // The previous event is replaced only when the pressure ratio exceeds 0.1 and the
            // listener consumed the move. Otherwise the next delta is measured from the older
            // event.
            if (moveDetector.currentPressure / moveDetector.previousPressure > 0.1F
                    && moveDetector.listener.onScale(moveDetector)) {
                moveDetector.previousEvent.recycle();
                moveDetector.previousEvent = MotionEvent.obtain(ev);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // Cancel and pointer-up both end the move detector's gesture and clear its state.
            moveDetector.listener.onScaleEnd(moveDetector);
            moveDetector.resetState();
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            moveDetector.updateStateByEvent(ev);
            moveDetector.listener.onScaleEnd(moveDetector);
            moveDetector.resetState();
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new tracker is obtained on every first touch and released on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }
                // The centre of the pointers is the starting point for the drag deltas.
                firstPointerId = ev.getPointerId(ev.getActionIndex());
                lastX = getCenterX(ev);
                lastY = getCenterY(ev);
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                secondPointerId = ev.getPointerId(index);
                // The second finger's start position is the baseline for its own displacement.
                pointerAX = ev.getX(index);
                pointerAY = ev.getY(index);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1) {
                    float curX = getCenterX(ev);
                    float curY = getCenterY(ev);
                    float dx = curX - lastX;
                    float dy = curY - lastY;
                    if (!mIsDragging) {
                        // Dragging starts only once the finger has moved touchSlop from the last
                        // point. For dx 3 and dy 4 the distance is 5. After that, every move
                        // reports its delta and advances the last point.
                        mIsDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                    }
                    if (mIsDragging) {
                        listener.onDown(ev, dx, dy);
                        lastX = curX;
                        lastY = curY;
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(ev);
                        }
                    }
                } else if (firstPointerId != -1 && secondPointerId != -1) {
                    try {
                        float fx0 = ev.getX(ev.findPointerIndex(firstPointerId));
                        float fy0 = ev.getY(ev.findPointerIndex(firstPointerId));
                        float fx1 = ev.getX(ev.findPointerIndex(secondPointerId));
                        float fy1 = ev.getY(ev.findPointerIndex(secondPointerId));
                        float dx1 = fx0 - lastX;
                        float dy1 = fy0 - lastY;
                        float dx2 = fx1 - pointerAX;
                        float dy2 = fy1 - pointerAY;
                        float firstAngle = AppUtils3.angleBetween(new PointF(lastX, lastY), new PointF(fx0, fy0));
                        float secondAngle = AppUtils3.angleBetween(new PointF(pointerAX, pointerAY),
                                new PointF(fx1, fy1));
                        float angleDiff = Math.abs(firstAngle - secondAngle);
                        // The motion angles of the two pointers, as returned by
                        // AppUtils3.angleBetween, must differ by less than 45. Only then is the
                        // move treated as a two-finger pan.
                        if (angleDiff < 45) {
                            // The pan delta is the average displacement of the two pointers. For
                            // dx1 10 and dx2 6, centerX is 8.
                            float centerX = (dx1 + dx2) / 2;
                            float centerY = (dy1 + dy2) / 2;
                            if (!mIsDragging) {
                                mIsDragging = Math.sqrt(centerX * centerX + centerY * centerY) >= touchSlop;
                            }
                            if (mIsDragging) {
                                listener.onDown(ev, centerX, centerY);
                                lastX = fx0;
                                lastY = fy0;
                                pointerAX = fx1;
                                pointerAY = fy1;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    // Pointer ids are cleared only when a drag took place.
                    firstPointerId = -1;
                    secondPointerId = -1;
                    if (velocityTracker != null) {
                        lastX = getCenterX(ev);
                        lastY = getCenterY(ev);
                        velocityTracker.addMovement(ev);
                        // Velocities are in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                        float xVelocity = velocityTracker.getXVelocity();
                        float yVelocity = velocityTracker.getYVelocity();
                        // A fling needs the larger velocity component to reach minFlingVelocity.
                        // For vx -1200 and vy 300, the value checked is 1200. The velocities are
                        // reported negated, along with the last point.
                        if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= minFlingVelocity) {
                            listener.onScale(ev, lastX, lastY, -xVelocity, -yVelocity);
                        }
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                secondPointerId = -1;
                break;
        }
        // Every event is consumed.
        return true;
    }
}
