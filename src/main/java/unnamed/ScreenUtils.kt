package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/** The screen's full size in pixels, system bars included. */
object ScreenUtils {
    @JvmStatic
    fun getRealHeightPixels(context: Context): Int {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }
}
