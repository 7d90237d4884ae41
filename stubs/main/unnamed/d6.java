package unnamed;

import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.value.Keyframe;

/**
 * Stand-in for Lottie's Keyframe under the short name BaseKeyframeAnimation uses: Lottie's
 * keyframe does the work; d is its interpolator, a its containsProgress, b and c its end and start
 * progress, and d() its isStatic.
 */
public class d6<T> extends Keyframe<T> {
    public final Interpolator d;

    public d6(LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
            float startFrame, Float endFrame) {
        super(composition, startValue, endValue, interpolator, startFrame, endFrame);
        this.d = interpolator;
    }

    public d6(T value) {
        super(value);
        this.d = null;
    }

    public boolean a(float progress) {
        return containsProgress(progress);
    }

    public float b() {
        return getEndProgress();
    }

    public float c() {
        return getStartProgress();
    }

    public boolean d() {
        return isStatic();
    }
}
