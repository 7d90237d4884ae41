package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's own settings (the "story" preferences). */
object PrefsHelper {
    @JvmStatic
    fun getPreferences(context: Context?): SharedPreferences =
        (context ?: AppUtils.appContext).getSharedPreferences("story", Context.MODE_PRIVATE)

    @JvmStatic
    fun getPrefs(context: Context?): SharedPreferences = getPreferences(context)
}
