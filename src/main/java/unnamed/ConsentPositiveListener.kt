package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.google.ads.consent.ConsentStatus

/** The consent dialog's agree button: stores the answer and closes the dialog. */
class ConsentPositiveListener(private val activity: Activity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        FeatureFlags.setConsent(activity, ConsentStatus.PERSONALIZED)
        ConsentLogger.getInstance().logMessage(activity, "Consent: agreed")
        dialog.dismiss()
    }
}
