/*
 * Runnable that writes minSpan into the target's scaleDetector through reflection on the
 * ScaleDetector class, taking effect whenever the task is run.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Sets the minimum span of the detector's scale detector through reflection.
 */
public final class MinSpanResetTask implements Runnable {

    public final MultiTouchGestureDetector target;
    public final int minSpan;

    public MinSpanResetTask(MultiTouchGestureDetector detector, int minSpan) {
        this.target = detector;
        this.minSpan = minSpan;
    }

    @Override
    public final void run() {
        try {
            Field field = ScaleDetector.class.getDeclaredField("minSpan");
            Intrinsics.e(field, "ScaleGestureDetector::cl\u2026DeclaredField(\"mMinSpan\")");
            field.setAccessible(true);
            field.set(target.scaleDetector, minSpan);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }
}
