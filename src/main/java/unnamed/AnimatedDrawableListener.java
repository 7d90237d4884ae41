/*
 * Forwards an animator's start event to every AnimationCallback registered on the
 * AnimatedDrawable, passing the drawable itself as the source, unless the drawable is currently
 * suppressing callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.List;

public class AnimatedDrawableListener extends AnimatorListenerAdapter {

    public final AnimatedDrawable drawable;

    public AnimatedDrawableListener(AnimatedDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        AnimatedDrawable drawable = this.drawable;
        List<Animatable2Compat.AnimationCallback> callbacks = drawable.callbacks;

        // A null list means no callbacks were registered. Either a null list or suppression skips
        // the loop.
        if (callbacks != null && !drawable.suppressCallbacks) {
            for (Animatable2Compat.AnimationCallback callback : callbacks) {
                callback.onAnimationStart(drawable);
            }
        }
    }
}
