package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** Device and app facts: sizes in pixels, versions, installed apps and the UI language. */
object ColorUtils2 {
    private var appContext: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun ensureInit(context: Context) {
        if (appContext == null) initialize(context)
    }

    @JvmStatic
    fun compareValues(a: Int, b: Int): Int = a.compareTo(b)

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Float = dp * (context ?: AppUtils.appContext).resources.displayMetrics.density

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getVersionCode(context: Context): Int {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    @JvmStatic
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean = isAppInstalled(context, packageName)

    /** The UI language, as the store's text maps key it ("en", "fr"...). */
    @JvmStatic
    fun getLocaleKey(context: Context): String = context.resources.configuration.locales[0].language

    /** True when the UI is laid out right to left. */
    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL

    /** How far apart two colours are: the distance between their RGB values. */
    @JvmStatic
    fun colorDistance(a: Int, b: Int): Double {
        val r = android.graphics.Color.red(a) - android.graphics.Color.red(b)
        val g = android.graphics.Color.green(a) - android.graphics.Color.green(b)
        val bl = android.graphics.Color.blue(a) - android.graphics.Color.blue(b)
        return Math.sqrt((r * r + g * g + bl * bl).toDouble())
    }

    /** True for a colour dark enough that light marks show on it. */
    @JvmStatic
    fun isDarkColor(color: Int): Boolean = androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5
}
