package unnamed;

import android.graphics.PointF;

/**
 * Immutable description of a rectangle. a() builds RectangleContent bound to the given drawable
 * and layer.
 */
public class RectangleShape implements j3 {

    /**
     * The name of this shape.
     */
    public final String name;

    /**
     * The position of the rectangle.
     */
    public final AnimatableValue<PointF, PointF> position;

    /**
     * The size of the rectangle.
     */
    public final AnimatableSize size;

    public final CornerRadius cornerRadius;

    public final boolean reversed;

    public RectangleShape(String name, AnimatableValue<PointF, PointF> position, AnimatableSize size, CornerRadius cornerRadius, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.reversed = reversed;
    }

    @Override
    public Content a(LottieDrawable lottieDrawable, a4 layer) {
        return new RectangleContent(lottieDrawable, layer, this);
    }

    @Override
    public String toString() {
        // Leaves out name, corner radius and reversed.
        return FragmentUtils.newStringBuilder("RectangleShape{position=").append(position).append(", size=").append(size).append('}').toString();
    }
}
