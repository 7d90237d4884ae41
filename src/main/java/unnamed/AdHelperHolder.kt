/*
 * Holds one AdHelper, created on first request and reused afterwards, and reads remote config
 * strings, returning the given default whenever remote config is switched off.
 */
package unnamed

import android.content.Context

internal object AdHelperHolder {

    var instance: AdHelper? = null

    @JvmStatic
    fun getAdHelper(): AdHelper {
        if (instance == null) {
            instance = AdHelper()
        }
        return instance!!
    }

    @JvmStatic
    fun getRemoteConfigString(context: Context?, key: String?, defaultValue: String): String {
        if (AppState.remoteConfigEnabled) {
            return FeatureFlags.getRemoteString(context, key, defaultValue)
        }
        return defaultValue
    }
}
