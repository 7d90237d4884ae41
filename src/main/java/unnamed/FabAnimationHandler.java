/*
 * Contract for a single show or hide motion of an extended floating action button, tying its
 * animator and animator resource to visibility, change callbacks and start and end hooks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

import androidx.annotation.AnimatorRes;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public interface FabAnimationHandler {

    void show() ;

    AnimatorSet getAnimator();

    void hide();

    @AnimatorRes
    int getAnimatorResId();

    void addAnimationListener(
            @Nullable ExtendedFloatingActionButton.OnChangedCallback listener);

    boolean isVisible();


    public void onAnimationStart(Animator animator);

    public void onAnimationEnd() ;
}
