/*
 * Wraps one animation on a BottomAppBar. On start it increments the bar's field n; on end it calls
 * BottomAppBar.a on the bar, then sets its field f to null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bar = bottomAppBar;
    }

    public void onAnimationStart(Animator animator) {
        this.bar.n++;
    }

    public void onAnimationEnd(Animator animator) {
        BottomAppBar.a(this.bar);
        this.bar.f = null;
    }
}
