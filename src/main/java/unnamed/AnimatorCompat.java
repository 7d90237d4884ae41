/*
 * Wraps an animator implementation behind an abstract contract with its own listener and callback
 * interfaces. AnimatorCompat only stores the AnimatorImpl it is given and forwards isRunning to
 * it, while AnimatorImpl subclasses supply playback, values, interpolator and timing.
 * SimpleAnimatorListener lets callers override only the events they need.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class AnimatorCompat {
    public final AnimatorImpl mImpl;

    public AnimatorCompat(AnimatorImpl mImpl) {
        Intrinsics.f(mImpl, "mImpl");
        this.mImpl = mImpl;
    }

    public final boolean isRunning() {
        return this.mImpl.isRunning();
    }

    public interface AnimatorListener {
        void onAnimationStart(AnimatorCompat animator);

        void onAnimationEnd2(AnimatorCompat animator);

        void onAnimationCancel(AnimatorCompat animator);
    }

    public interface StartCallback {
        void onStart(AnimatorCompat animator);
    }

    /**
     * A subclass decides what start, cancel and the value setters actually do, because the wrapper
     * holds one instance and delegates to it.
     */
    public static abstract class AnimatorImpl {

        public interface AnimatorCallbacks {
            void onStart();

            void onCancel();

            void onAnimationEnd();
        }

        public interface UpdateCallback {
            void onUpdate();
        }

        public abstract void addListener(AnimatorCallbacks animatorCallbacks);

        public abstract void addUpdateListener(AnimatorImpl.UpdateCallback updateCallback);

        public abstract void cancel();

        public abstract float getAnimatedFraction();

        public abstract int getDuration();

        public abstract long getCurrentPlayTime();

        public abstract boolean isRunning();

        public abstract void setCurrentPlayTime(long playTime);

        public abstract void setFloatValues(float from, float to);

        public abstract void setIntValues(int from, int to);

        public abstract void setInterpolator(Interpolator interpolator);

        public abstract void start();
    }

    /**
     * Gives onAnimationEnd2 and onAnimationCancel bodies that only pass the animator to
     * Intrinsics.f, so a subclass must still implement onAnimationStart and may override the other
     * two.
     */
    public abstract static class SimpleAnimatorListener implements AnimatorListener {
        @Override
        public void onAnimationEnd2(AnimatorCompat animator) {
            Intrinsics.f(animator, "animator");
        }

        @Override
        public void onAnimationCancel(AnimatorCompat animator) {
            Intrinsics.f(animator, "animator");
        }
    }
}
