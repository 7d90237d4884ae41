package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** For a view swap: the entering view shows when the animation starts, the other goes at its end. */
class SwapVisibilityListener(private val enterView: View, private val exitingView: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        enterView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        exitingView.visibility = View.GONE
    }
}
