package unnamed

import android.content.Context

internal object AdHelperHolder {

    private var adHelper: AdHelper? = null

    /**
     * Created on the first call and reused afterwards.
     */
    @JvmStatic
    fun getAdHelper(): AdHelper {
        if (adHelper == null) {
            adHelper = AdHelper()
        }
        return adHelper!!
    }

    @JvmStatic
    fun getRemoteConfigString(context: Context?, key: String?, defaultValue: String): String {
        // When remote config is off, defaultValue is returned without consulting FeatureFlags.
        if (AppState.remoteConfigEnabled) {
            return FeatureFlags.getRemoteString(context, key, defaultValue)
        }
        return defaultValue
    }
}
