/*
 * Wraps another EdgeTreatment and forwards both calls to it, changing only the center value passed
 * to b.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class OffsetEdgeTreatment extends EdgeTreatment {
    public final EdgeTreatment delegate;
    public final float offset;

    public OffsetEdgeTreatment(@NonNull EdgeTreatment delegate, float offset) {
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public boolean a() {
        return delegate.a();
    }

    // Shifts the center of the wrapped edge by the offset
    @Override
    public void b(
            float length, float center, float interpolation, @NonNull ShapePath shapePath) {
        // For example, center 50 with offset 10 reaches the delegate as 40. Length, interpolation
        // and shapePath pass through unchanged.
        delegate.b(length, center - offset, interpolation, shapePath);
    }
}
