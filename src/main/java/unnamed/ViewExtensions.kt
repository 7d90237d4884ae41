package unnamed

import android.content.Context
import android.view.View

/** Shows the view, or takes it out of the layout (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** dp in whole pixels on this context's screen. */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/** Nanoseconds as seconds. */
val Long.nanosToSeconds: Float
    get() = this / 1_000_000_000f

/** Pixels rounded to the nearest whole pixel. */
val Float.roundPx: Int
    get() = Math.round(this)
