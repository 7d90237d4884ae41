/*
 * Writes each message to Logger under the tag "Consent", and an exception as its full stack trace.
 * The constructor is private, so every caller shares the one instance from getInstance.
 */
package unnamed

import android.content.Context

/** Logs what happens around the ad consent dialog and the ads. */
class ConsentLogger private constructor() {
    fun logMessage(context: Context?, message: String) {
        Logger.log("Consent", message)
    }

    fun logException(context: Context?, e: Throwable) {
        Logger.log("Consent", android.util.Log.getStackTraceString(e))
    }

    /**
     * log and logError are other names for logMessage and logException.
     */
    fun log(context: Context?, message: String) = logMessage(context, message)

    fun logError(context: Context?, e: Throwable) = logException(context, e)

    companion object {
        private val instance = ConsentLogger()

        @JvmStatic
        fun getInstance(): ConsentLogger = instance
    }
}
