/*
 * Holds an immutable rectangle description (name, animatable position and size, corner radius,
 * reversed flag) and creates a RectangleContent from it for a drawable and layer. The static
 * helpers parse keyframe lists from JSON through KeyframeListParser and wrap the result in a typed
 * keyframe value. They differ only in the value reader used and in the scale passed: 1.0 leaves
 * values unscaled, and DisplayScale.dpScale() scales them.
 */
package unnamed;

import android.graphics.PointF;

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
        // name, cornerRadius and reversed are not included in the string.
        return FragmentUtils.newStringBuilder("RectangleShape{position=").append(position).append(", size=").append(size).append('}').toString();
    }

    // Lottie's keyframe-list parsing helpers, moved here from AppUtils3 beside the other Lottie model copy.
    @Nullable

    public static <T> List<AnimKeyframe<T>> parseKeyframes(JsonInput reader, AnimComposition composition, KeyframeValueReader<T> valueReader) throws JsonReadException {
        // A scale of 1.0 leaves parsed values as they are.
        return KeyframeListParser.parse(reader, composition, 1.0f, valueReader);
    }

    public static FloatKeyframeValue parseFloatKeyframes(JsonInput reader, AnimComposition composition) throws JsonReadException {
        return new FloatKeyframeValue(parseKeyframes(reader, composition, FloatValueReader.INSTANCE));
    }

    public static ScaledKeyframeValue parseKeyframesScaled(JsonInput reader, AnimComposition composition, boolean scale) throws JsonReadException {
        // scale true multiplies values by DisplayScale.dpScale(), and false passes 1.0.
        return new ScaledKeyframeValue(KeyframeListParser.parse(reader, composition, scale ? DisplayScale.dpScale() : 1.0f, ScaledValueReader.INSTANCE));
    }

    public static ScaledKeyframeValue parseAnimatableWithScale(JsonInput reader, AnimComposition composition) throws JsonReadException {
        // Always scaled.
        return parseKeyframesScaled(reader, composition, true);
    }

    public static ShapeKeyframeValue parseShapeKeyframes(JsonInput reader, AnimComposition composition) throws JsonReadException {
        // Shape data is parsed without scaling.
        return new ShapeKeyframeValue(parseKeyframes(reader, composition, ShapeValueReader.INSTANCE));
    }

    public static ScaleKeyframeValue parseScaleKeyframes(JsonInput reader, AnimComposition composition) throws JsonReadException {
        // Always scaled by DisplayScale.dpScale(), with no flag to turn it off.
        return new ScaleKeyframeValue(KeyframeListParser.parse(reader, composition, DisplayScale.dpScale(), ScaleValueReader.INSTANCE));
    }
}
