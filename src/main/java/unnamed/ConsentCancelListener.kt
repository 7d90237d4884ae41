package unnamed

import android.app.Activity
import android.content.DialogInterface
import com.google.ads.consent.ConsentStatus

/** The consent dialog cancelled with back: stores that ads are not personalized. */
class ConsentCancelListener(private val activity: Activity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        FeatureFlags.setConsent(activity, ConsentStatus.NON_PERSONALIZED)
        ConsentLogger.getInstance().logMessage(activity, "Consent: cancelled")
    }
}
