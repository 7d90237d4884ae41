/*
 * Makes and runs a burst of confetti. BitmapSet paints four small coloured squares scaled to the
 * screen density, and ParticleBurstGenerator places 25 FloatingBitmapParticle items at the centre
 * of the given bounds, each at a random angle and sharing those bitmaps. ParticleAnimator lays the
 * particles out once, moves them on every tick of its one-second animation and paints them when
 * draw is called. Its destroy cancels the animation and then destroys the layout, which for
 * ParticleBurstGenerator recycles the shared bitmaps.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import java.util.Random

/** Random numbers for the particles. */
class RandomSource {
    private val random = Random()

    /**
     * A bound of zero or less gives 0 rather than the exception Random.nextInt throws.
     */
    fun nextInt(bound: Int): Int = if (bound > 0) random.nextInt(bound) else 0

    fun nextFloat(max: Float): Float = random.nextFloat() * max

    fun nextInRange(min: Float, max: Float): Float = min + random.nextFloat() * (max - min)
}

/** One particle of a particle animation: moves on each frame and draws itself. */
abstract class LayoutItem {
    abstract fun update(deltaFraction: Float)
    abstract fun draw(canvas: Canvas, paint: Paint)
}

/** The confetti pictures: small squares in the celebration's colours. */
class BitmapSet(context: Context) {
    @JvmField
    val bitmaps: MutableList<Bitmap> = ArrayList()

    init {
        // 8 dp a side, at least 1 px: at density 2.75 that is 22 px.
        val size = (8 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        for (color in intArrayOf(0xFFFFC107.toInt(), 0xFFE91E63.toInt(), 0xFF03A9F4.toInt(), 0xFF8BC34A.toInt())) {
            bitmaps.add(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })
        }
    }

    fun release() {
        bitmaps.forEach { it.recycle() }
        bitmaps.clear()
    }
}

/** Particles that burst out from the middle of the area. */
class ParticleBurstGenerator(private val context: Context, private val bitmapSet: BitmapSet) : SegmentLayout {
    override fun layoutItems(bounds: Rect): Array<LayoutItem> {
        val random = RandomSource()
        val size = 3 * context.resources.displayMetrics.density
        // The angle is a random value in radians, from 0 up to 2π.
        return Array(25) {
            FloatingBitmapParticle(random, bitmapSet, Point(bounds.centerX(), bounds.centerY()),
                random.nextInRange(0f, (2 * Math.PI).toFloat()), size, bounds, context)
        }
    }

    override fun destroy() {
        bitmapSet.release()
    }
}

/** Runs a particle layout: each frame moves its particles; [draw] paints them. */
class ParticleAnimator(private val layout: SegmentLayout, bounds: Rect, private val paint: Paint) : ValueAnimator() {
    private val items = layout.layoutItems(bounds)
    private var last = 0f

    init {
        setFloatValues(0f, 1f)
        duration = 1000
        addUpdateListener {
            val fraction = it.animatedFraction
            // The fraction starts again at 0 on a repeat, so it wraps: going from 0.9 to 0.1 gives
            // 0.1 + 1 - 0.9 = 0.2.
            val delta = if (fraction >= last) fraction - last else fraction + 1 - last
            last = fraction
            items.forEach { item -> item.update(delta) }
        }
    }

    fun draw(canvas: Canvas) {
        items.forEach { it.draw(canvas, paint) }
    }

    fun destroy() {
        cancel()
        layout.destroy()
    }
}
