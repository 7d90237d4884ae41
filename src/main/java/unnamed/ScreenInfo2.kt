package unnamed

import android.content.Context
import kotlin.math.hypot

/** The size of the device's screen; dp is its diagonal in inches. */
class ScreenInfo2(val widthPixels: Int, val heightPixels: Int, val dp: Float) {
    companion object {
        @JvmStatic
        fun from(context: Context?): ScreenInfo2 {
            val metrics = (context ?: AppUtils.appContext).resources.displayMetrics
            val inches = hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi)
            return ScreenInfo2(metrics.widthPixels, metrics.heightPixels, inches)
        }
    }
}
