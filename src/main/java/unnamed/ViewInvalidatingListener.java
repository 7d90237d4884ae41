/*
 * Forces a redraw of the target view on every animation frame by calling invalidate from the
 * update callback.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class ViewInvalidatingListener implements ValueAnimator.AnimatorUpdateListener {
    public final View mTargetView;

    public ViewInvalidatingListener(FabTransformationBehavior behavior, View targetView) {
        this.mTargetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        mTargetView.invalidate();
    }
}
