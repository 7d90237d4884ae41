package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment

/** The app's own settings (the "story" preferences). */
object PrefsHelper {
    @JvmStatic
    fun getPreferences(context: Context?): SharedPreferences =
        (context ?: AppUtils.appContext).getSharedPreferences("story", Context.MODE_PRIVATE)

    /** Where saved videos go: the folder chosen in Settings, else the VidStory folder. */
    @JvmStatic
    fun getSavePath(): String = getPreferences(null).getString("savePath", null)
        ?: if (AppUtils.isScopedStorage) AppUtils.appContext.filesDir.absolutePath
        else Environment.getExternalStorageDirectory().absolutePath + "/VidStory"

    /** Whether the ad network [name] ("Admob", "Fan") is switched on in the remote flags. */
    @JvmStatic
    fun isEnabled(context: Context?, name: String): Boolean = FeatureFlags.getBoolean(context, "enable_$name", true)

    @JvmStatic
    fun getPrefs(context: Context?): SharedPreferences = getPreferences(context)

    /** Loads the settings file ahead of the screen's reads. */
    @JvmStatic
    fun init(context: Context) {
        getPreferences(context)
    }

    /** How many stories were saved as videos (the result screen's Pro page and rate prompt count them). */
    @JvmStatic
    fun getSavedCount(context: Context?): Int = getPreferences(context).getInt("SavedCount", 0)

    /** Whether the person has rated the app (the rate prompts stop then). */
    @JvmStatic
    fun setRateFlag(context: Context?, rated: Boolean) {
        getPreferences(context).edit().putBoolean("isRated", rated).apply()
    }

    /** How far the My Story flow (EditPhase ordinal) and the store flow have come; -1 not begun. */
    @JvmStatic
    fun getPhotoFlowState(context: Context?): Int = getPreferences(context).getInt("UserFlowStoryState", -1)

    @JvmStatic
    fun getVideoFlowState(context: Context?): Int = getPreferences(context).getInt("UserFlowStoreState", -1)

    /** The height of the screen's notch, kept above each screen's content. */
    @JvmStatic
    fun getTopInset(context: Context?): Int = getPreferences(context).getInt("NotchHeight", 0)
}
