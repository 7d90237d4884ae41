/*
 * Mutable holder for a single nullable Animator reference.
 */
package unnamed;

import android.animation.Animator;

import androidx.annotation.Nullable;

public class AnimatorHolder {

    @Nullable public Animator animator;
}
