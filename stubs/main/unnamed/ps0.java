package unnamed;

import android.animation.TimeInterpolator;

import com.google.android.material.animation.AnimationUtils;

/**
 * Stand-in for material's AnimationUtils under the short name MotionSpec uses: its interpolators
 * for the framework's accelerate-decelerate, accelerate and decelerate ones.
 */
public final class ps0 {
    public static final TimeInterpolator b = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
    public static final TimeInterpolator c = AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR;
    public static final TimeInterpolator d = AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR;

    private ps0() {
    }
}
