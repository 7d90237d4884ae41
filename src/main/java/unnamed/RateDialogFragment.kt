/*
 * Shows a rating prompt with two text buttons, each uppercased for the current locale. One button
 * only closes the prompt. The other opens this app's store page and saves "isRated" in the "story"
 * preferences. When the prompt closes with tag 0, the rating counters in the PrefsHelper
 * preferences are adjusted. Opening the store tries an explicit store activity first, then any
 * activity in the store package, and then falls back to a web page.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import com.jalralin.collagemaker.MyApplication
import videostory.template.animatedstorymaker.R
import java.util.Locale

class RateDialogFragment : BaseDialogFragment2() {
    /**
     * Root view set in onViewCreated. Its tag records the pressed button, 0 or 1, and onDismiss
     * reads it.
     */
    lateinit var mLayout: View

    override fun getLayoutId(): Int {
        return R.layout.bn
    }

    override fun getFragmentTag(): String {
        return "Give5RateFragment"
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any tag other than 0, including null when no button set it, leaves the preferences
        // unchanged.
        if(mLayout.tag == 0){
            val getRateCount = PrefsHelper.getPreferences(mContext).getInt("getRateCount",0)
            // With getRateCount 1 and a saved count of 3 or more, SavedCount is overwritten with
            // -2. With getRateCount 2, the rate flag is set instead, and any other count does
            // nothing.
            if (getRateCount == 1 && PrefsHelper.getSavedCount(mContext) >= 3) {
                val editor = PrefsHelper.getPreferences(mContext).edit()
                editor.putInt("SavedCount", -2)
                editor.apply()
            } else if (getRateCount == 2) {
                PrefsHelper.setRateFlag(mContext, true)
            }
        }
    }

    override fun onPrepare() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLayout = view
        val IR = view.findViewById<TextView>(R.id.qi)
        val remind = mLayout.findViewById<TextView>(R.id.jn)
        val ctx = mContext
        // Each text is uppercased with the configuration locale, so locale rules apply. In a
        // Turkish locale, for example, "i" becomes "İ".
        if (IR != null && ctx != null) {
            val originalUpperCase = IR.text.toString()
            val locale: Locale = ctx.resources.configuration.locale
            IR.text = originalUpperCase.uppercase(locale)
        }
        val ctx1 = mContext
        if (remind != null && ctx1 != null) {
            val originalUpperCase1 = remind.text.toString()
            val locale1: Locale = ctx1.resources.configuration.locale
            remind.text = originalUpperCase1.uppercase(locale1)
        }
        IR.setOnClickListener {
            dismissDialog()
            mLayout.tag = 0
        }
        remind.setOnClickListener {
            dismissDialog()
            mLayout.tag = 1
            registerInMarket(mContext, activity?.packageName)
            val prefsContext = mContext
            // Uses the application context when the fragment has none, so the flag is always
            // written.
            val rateSpf = if (prefsContext == null) {
                MyApplication.appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            } else {
                prefsContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            }
            rateSpf.edit { putBoolean("isRated", true) }
        }

    }

    /**
     * Tries the explicit store activity, then the store package. Only if both fail does open start
     * the web page.
     */
    private fun registerInMarket(d: Context?, appName: String?) {//去评价
            val marketUrl = "market://details?id=" + appName
            val webUrl = "https://play.google.com/store/apps/details?id=" + appName
            var regsteredInMarket = registerInMarket3rd(d, marketUrl)
            if (!regsteredInMarket) {
                regsteredInMarket = registerInMarket2nd(d, marketUrl)
            }
            open(regsteredInMarket, d, marketUrl, webUrl)
    }
    /**
     * Targets one named activity in the store package and reports false only on
     * ActivityNotFoundException.
     */
    private fun registerInMarket3rd(d: Context?, marketLink: String): Boolean {
        var registeredInMarket = false
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setClassName(
                "com.android.vending",
                "com.google.android.finsky.activities.MainActivity"
            )
            intent.data = Uri.parse(marketLink)
            d!!.startActivity(intent)
            registeredInMarket = true
        } catch (anf: ActivityNotFoundException) {
            anf.printStackTrace()
        }
        return registeredInMarket
    }
    /**
     * Lets the system pick any activity in the store package. Because it catches every Exception,
     * a null context also yields false here.
     */
    private fun registerInMarket2nd(d: Context?, marketLink: String): Boolean {
        var registeredInMarket = false
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage("com.android.vending")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse(marketLink)
            d!!.startActivity(intent)
            registeredInMarket = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return registeredInMarket
    }
    /**
     * Starts a web view intent for webLink only when neither store attempt succeeded. Otherwise it
     * does nothing.
     */
    private fun open(registeredInMarket: Boolean, d: Context?, marketLink: String?, webLink: String?) {
        // Fall back to the web page when no store app could be opened.
        if (!registeredInMarket) {
            if (!registeredInMarket) {
                val uri = Uri.parse(webLink)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                d!!.startActivity(intent)
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
