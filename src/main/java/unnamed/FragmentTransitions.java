/*
 * Switches from one view to another. It slides them when the fragment's view exists, and otherwise
 * swaps their visibility at once.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Slides one view out to the left while another slides in from the right.
 */
public final class FragmentTransitions {
    public static void animateFragmentTransition(Fragment fragment, View exitingView, View enterView, long duration) {
        if (exitingView == null || enterView == null) {
            return;
        }
        if (fragment != null && fragment.getView() != null) {
            ObjectAnimator enterAnim;
            ObjectAnimator exitAnim;
            AnimatorSet fragmentChangeAnim = new AnimatorSet();
            // The slide distance is the fragment view's measured width. For example, a width of
            // 1080 moves enterView from 1080 to 0 and exitingView from 0 to -1080.
            float viewWidth = fragment.getView().getMeasuredWidth();
            enterAnim = ObjectAnimator.ofFloat(enterView, "translationX", viewWidth, 0.0f);
            exitAnim = ObjectAnimator.ofFloat(exitingView, "translationX", 0.0f, -viewWidth);
            fragmentChangeAnim.playTogether(enterAnim, exitAnim);
            fragmentChangeAnim.addListener(new SwapVisibilityListener(enterView, exitingView));
            fragmentChangeAnim.setDuration(duration);
            fragmentChangeAnim.start();
            return;
        }
        // With no fragment view there is no width to slide by, so the end state is set directly.
        enterView.setVisibility(View.VISIBLE);
        exitingView.setVisibility(View.GONE);
    }
}
