/*
 * Keeps a FabImpl's animation bookkeeping in step with one show or hide animation. Unless the
 * animation was cancelled, it then applies the final view state and notifies the optional
 * listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class FabVisibilityListener extends AnimatorListenerAdapter {

    public final FabImpl fab;
    public final FabImpl.VisibilityListener listener;
    public final boolean show;
    public boolean cancelled;

    public FabVisibilityListener(FabImpl fab, boolean show, FabImpl.VisibilityListener listener) {
        this.fab = fab;
        this.show = show;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fab.view.b(0, show);
        fab.animationState = 1;
        fab.currentAnimator = animation;
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The platform calls onAnimationEnd after onAnimationCancel too, so the state is cleared
        // on both paths and only the flag decides whether the final step runs.
        fab.animationState = 0;
        fab.currentAnimator = null;

        if (!cancelled) {
            fab.view.b(show ? 8 : 4, show);
            if (listener != null) {
                // A non-null listener must be an AnimationEndAction, because any other
                // VisibilityListener throws ClassCastException here.
                AnimationEndAction action = (AnimationEndAction) listener;
                action.callback.a(action.button);
            }
        }
    }
}
