package unnamed

import android.content.Context
import com.google.ads.consent.ConsentStatus

/**
 * The app's remote flags, read from the "cloudsetting" preferences where the fetched remote
 * values are kept, with the caller's default when a flag was never fetched; and the stored
 * consent answer ("story" preferences).
 */
object FeatureFlags {
    private fun flags(context: Context?) =
        (context ?: AppUtils.appContext).getSharedPreferences("cloudsetting", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context?, key: String, defaultValue: String?): String? =
        flags(context).getString(key, defaultValue)

    @JvmStatic
    fun getInt(context: Context?, key: String, defaultValue: Int): Int =
        flags(context).getString(key, null)?.toIntOrNull() ?: defaultValue

    @JvmStatic
    fun getBoolean(context: Context?, key: String, defaultValue: Boolean): Boolean =
        flags(context).getString(key, null)?.toBooleanStrictOrNull() ?: defaultValue

    @JvmStatic
    fun getRemoteString(context: Context?, key: String?, defaultValue: String): String =
        key?.let { getString(context, it, defaultValue) } ?: defaultValue

    /** The ad networks' order per page, as JSON ("" when none was fetched). */
    @JvmStatic
    fun getAdConfigJson(context: Context?, defaultValue: String?): String =
        getString(context, "ad_config", defaultValue) ?: ""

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
