package unnamed

import android.app.Activity
import android.content.Context
import com.google.ads.ADRequestList

/** An ad unit to request. */
class EventParams(@JvmField val adUnitId: String)

object AdmobConstants {
    @JvmField
    val ID = "admob.interstitial"
}

object FanConstants {
    @JvmField
    val ID = "fan.interstitial"
}

/** Told how an ad load went. */
interface AdCallback {
    fun onLoaded(context: Context)
    fun onOpened(context: Context)
    fun onClicked(context: Context)
    fun onFailed(context: Context, result: AdFailure)
}

/** Why an ad did not load. */
class AdFailure(@JvmField val message: String)

/** A loaded interstitial that can be shown. */
interface InterstitialShowListener {
    fun isReady(): Boolean
    fun show(activity: Activity, callback: ShowCallback)
    fun destroy(activity: Activity?)

    fun interface ShowCallback {
        fun onResult(success: Boolean)
    }
}

/** Picks the request for a network and tier from the requests configured. */
class AdHelper {
    fun buildRequest(unitId: String, tier: String, list: ADRequestList): AdRequestParams? =
        list.filterIsInstance<AdRequestParams>().firstOrNull { it.tag == "$unitId-$tier" }
}

/** Lowers a full-screen ad's sound in the hours configured. */
class VolumeController {
    @JvmField var dayPercent = 100
    @JvmField var nightPercent = 100
    @JvmField var currentVolume = 0
    @JvmField var startHour = 0
    @JvmField var endHour = 0

    fun shouldLimit(activity: Activity): Boolean = startHour != endHour
}

/**
 * One interstitial request of the main screen's ad manager. No ad network is available to this
 * app (the ad SDKs are not served), so each load fails at once and no ad is ever ready.
 */
class AdSlot(activity: Activity?, requestList: ADRequestList) {
    @JvmField var callback: InterstitialShowListener? = null
    @JvmField var loadCallback: AdCallback? = requestList.callback as? AdCallback
    @JvmField var adjustVolume = false
    @JvmField var volumeController: VolumeController? = null

    init {
        loadCallback?.onFailed(AppUtils.appContext, AdFailure("no ad network"))
    }
}
