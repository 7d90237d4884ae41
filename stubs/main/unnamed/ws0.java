package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import com.google.android.material.animation.MotionTiming;

/**
 * Stand-in for material's MotionTiming under the short name MotionSpec uses: material's timing
 * does the work; d and e are the repeat count and mode that MotionSpec sets after construction
 * (material keeps its own private), and a applies the whole timing to an animator.
 */
public class ws0 extends MotionTiming {
    public int d;
    public int e = ValueAnimator.RESTART;

    public ws0(long delay, long duration, TimeInterpolator interpolator) {
        super(delay, duration, interpolator);
    }

    public void a(Animator animator) {
        apply(animator);
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).setRepeatCount(d);
            ((ValueAnimator) animator).setRepeatMode(e);
        }
    }
}
