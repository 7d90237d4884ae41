package unnamed

import android.app.Activity

/** Helpers of the ad loaders. */
object AdUtils {
    /** Logs why a card has no view and tells its listener. */
    @JvmStatic
    fun reportFailure(message: String, listener: AdmobNativeCard.Listener, activity: Activity) {
        ConsentLogger.getInstance().logMessage(activity, message)
        listener.onFailure(activity, AdFailure(message))
    }
}
