package unnamed

import android.content.Context

/** Keeps native ads whose text holds a blocked word (remote config "ad_blocked_words", comma separated) off the screen. */
object AdContentFilter {
    @JvmStatic
    fun isBlocked(context: Context, text: String): Boolean =
        (FeatureFlags.getString(context, "ad_blocked_words", "") ?: "").split(',')
            .map { it.trim() }.any { it.isNotEmpty() && text.contains(it, ignoreCase = true) }
}
