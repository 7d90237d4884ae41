package unnamed

import android.content.Context
import com.google.ads.consent.ConsentStatus
import java.io.File

/**
 * The app's remote flags: each read asks remote config ([RemoteConfigClient]) and answers the
 * caller's default when it holds no value for the key. Values the app keeps from it (the
 * self-promotion config and its cached apps) are in the "cloudsetting" preferences; the stored
 * consent answer is in the "story" preferences.
 */
object FeatureFlags {
    @JvmStatic
    fun getPreferences(context: Context?) =
        (context ?: AppUtils.appContext).getSharedPreferences("cloudsetting", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context?, key: String, defaultValue: String?): String? {
        val value = RemoteConfigClient.create().getValue(key)
        return if (value.source == 0) defaultValue else value.value
    }

    @JvmStatic
    fun getInt(context: Context?, key: String, defaultValue: Int): Int =
        getString(context, key, null)?.toIntOrNull() ?: defaultValue

    @JvmStatic
    fun getLong(context: Context?, key: String, defaultValue: Long): Long =
        getString(context, key, null)?.toLongOrNull() ?: defaultValue

    @JvmStatic
    fun getBoolean(context: Context?, key: String, defaultValue: Boolean): Boolean =
        getString(context, key, null)?.toBooleanStrictOrNull() ?: defaultValue

    @JvmStatic
    fun getRemoteString(context: Context?, key: String?, defaultValue: String): String =
        key?.let { getString(context, it, defaultValue) } ?: defaultValue

    /** The app's settings as JSON (its "rateControl" object says which rate prompt shows), "" when none was fetched. */
    @JvmStatic
    fun getConfigJson(context: Context?): String = getString(context, "app_config", "") ?: ""

    /** The ad networks' order per page, as JSON ("" when none was fetched). */
    @JvmStatic
    fun getAdConfigJson(context: Context?, defaultValue: String?): String =
        getString(context, "ad_config", defaultValue) ?: ""

    /** The parts of a native card of [page] that don't take clicks, as remote config gives them. */
    @JvmStatic
    fun getClickAreaConfig(context: Context?, page: String): String = getString(context, "no_click_area_$page", "") ?: ""

    /** Where the self-promotion apps' icons and covers are cached. */
    @JvmStatic
    fun getCacheDirectory(context: Context?): String =
        File((context ?: AppUtils.appContext).cacheDir, "self_ad").absolutePath

    /** Keeps the self-promotion apps whose icon and cover are cached (a JSON array). */
    @JvmStatic
    fun saveApps(context: Context?, apps: String) {
        getPreferences(context).edit().putString("self_ad_apps", apps).apply()
    }

    /** Pro users see no ads. */
    @JvmStatic
    fun isAdFree(context: Context?): Boolean =
        (context ?: AppUtils.appContext).getSharedPreferences("iab", Context.MODE_PRIVATE).getBoolean("SubscribePro", false)

    /** Which privacy policy applies: 0 is the EU one. */
    @JvmStatic
    fun getPrivacyRegion(context: Context?): Int = getInt(context, "privacy_region", 1)

    /** 0 until the consent dialog was answered. */
    @JvmStatic
    fun getConsentState(context: Context): Int =
        context.getSharedPreferences("story", Context.MODE_PRIVATE).getInt("ConsentState", 0)

    @JvmStatic
    fun getConsentStatus(context: Context): ConsentStatus {
        val name = context.getSharedPreferences("story", Context.MODE_PRIVATE)
            .getString("ConsentStatus", null)
        return ConsentStatus.values().firstOrNull { it.name == name } ?: ConsentStatus.UNKNOWN
    }

    /** Stores the consent answer that [getConsentState] and [getConsentStatus] read. */
    @JvmStatic
    fun setConsent(context: Context, status: ConsentStatus) {
        context.getSharedPreferences("story", Context.MODE_PRIVATE).edit()
            .putInt("ConsentState", 1).putString("ConsentStatus", status.name).apply()
    }
}
