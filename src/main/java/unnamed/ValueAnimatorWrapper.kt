/*
 * Implements AnimatorCompat.AnimatorImpl on a single platform ValueAnimator. Every property and
 * call is forwarded to that one instance, so timing, values and running state all come from it.
 * Listener callbacks are wrapped in adapter objects before they are registered with the animator.
 */
package unnamed

import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.view.animation.Interpolator
import androidx.annotation.RequiresApi

@RequiresApi(12)
@TargetApi(12)
internal class ValueAnimatorWrapper : AnimatorCompat.AnimatorImpl() {

    private val animator = ValueAnimator()

    override val duration: Int
        get() = animator.duration.toInt()

    override val currentPlayTime: Long
        get() = animator.currentPlayTime

    override val animatedFraction: Float
        get() = animator.animatedFraction

    override val isRunning: Boolean
        get() = animator.isRunning

    override fun setCurrentPlayTime(value: Long) {
        animator.currentPlayTime = value
    }

    override fun setFloatValues(from: Float, to: Float) {
        // The two-element array makes the animation run from the first value to the second.
        animator.setFloatValues(*floatArrayOf(from, to))
    }

    override fun setIntValues(from: Int, to: Int) {
        animator.setIntValues(*intArrayOf(from, to))
    }

    override fun setInterpolator(interpolator: Interpolator) {
        animator.interpolator = interpolator
    }

    override fun start() {
        animator.start()
    }

    override fun cancel() {
        animator.cancel()
    }

    override fun addListener(listener: AnimatorCompat.AnimatorImpl.AnimatorCallbacks) {
        // Each call registers a new wrapper, so adding the same callback twice delivers its events
        // twice.
        animator.addListener(AnimatorEndListener(listener))
    }

    override fun addUpdateListener(updateListener: AnimatorCompat.AnimatorImpl.UpdateCallback) {
        animator.addUpdateListener(AnimatorUpdateWrapper(updateListener))
    }
}
