/*
 * Redraws the view on each frame of the value animators handed to it, and onDraw lets those that
 * are a ParticleAnimator draw onto the canvas. start and stop run or cancel them all, and destroy
 * frees and drops them.
 */
package androidx.appcompat.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import unnamed.ParticleAnimator

/** Draws particle animations over the celebration page. */
class ParticlesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val animators = ArrayList<ValueAnimator>()

    fun addAnimators(list: List<ValueAnimator>) {
        // Each frame of an added animator calls invalidate, which schedules onDraw.
        list.forEach { it.addUpdateListener { invalidate() } }
        animators.addAll(list)
    }

    fun start() = animators.forEach { it.start() }

    fun stop() = animators.forEach { it.cancel() }

    fun destroy() {
        // Only a ParticleAnimator gets destroy; other animators are just dropped by clear.
        animators.forEach { (it as? ParticleAnimator)?.destroy() }
        animators.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        animators.forEach { (it as? ParticleAnimator)?.draw(canvas) }
    }
}
