package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Animations of the editor's panels and their masks. */
public final class AnimUtils {
    private AnimUtils() {
    }

    /** A fade in (fadeIn) or out over durationMs. */
    public static Animation fadeAnimation(boolean fadeIn, long durationMs) {
        Animation animation = fadeIn ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(durationMs);
        return animation;
    }
}
