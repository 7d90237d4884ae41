package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.ads.ADRequestList
import com.jalralin.collagemaker.MyApplication

/** An ad unit to request, with what its network needs beside the id. */
class EventParams(@JvmField val adUnitId: String) {
    @JvmField
    val extras = Bundle()
}

object AdmobConstants {
    @JvmField
    val ID = "admob.interstitial"
}

object FanConstants {
    @JvmField
    val ID = "fan.interstitial"
}

/** The native-card ad kind of each network (AdMob, Facebook, the app's own self-promotion). */
object Admob {
    const val NATIVE_CARD = "admob.card"
}

object Fan {
    const val NATIVE_CARD = "fan.card"
}

object ZJAd {
    const val NATIVE_CARD = "self.card"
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
 * Answers one load of [requestList] as a network would when it has no ad: a moment later (on the
 * main thread) [listener], if still set, hears "no fill". Each request is logged under the tag
 * "Ads"; for a Pro user (iab.SubscribePro) no network is asked at all.
 */
internal fun reportNoFill(requestList: ADRequestList, listener: () -> AdCallback?) {
    val context = MyApplication.appContext
    val adFree = FeatureFlags.isAdFree(context)
    if (adFree) {
        Logger.log("Ads", "Pro user: no ad asked for")
    } else {
        for (request in requestList.filterIsInstance<AdRequestParams>()) {
            Logger.log("Ads", "asked ${request.tag} ${request.extras.getString("unitId")}: no fill")
        }
    }
    Handler(Looper.getMainLooper()).post {
        listener()?.onFailed(context, AdFailure(if (adFree) "ad free" else "no fill"))
    }
}

/**
 * One interstitial request of the main screen's ad manager. No ad network is available to this
 * app (the ad SDKs are not served), so each load ends in "no fill" and no ad is ever ready.
 */
class AdSlot(activity: Activity?, requestList: ADRequestList) {
    @JvmField var callback: InterstitialShowListener? = null
    @JvmField var loadCallback: AdCallback? = requestList.callback as? AdCallback
    @JvmField var adjustVolume = false
    @JvmField var volumeController: VolumeController? = null

    init {
        reportNoFill(requestList) { loadCallback }
    }
}

/** A native card's ad view, released when its slot is replaced. */
interface CardView {
    fun release(activity: Activity?)
}

/** One native-card load of [CardAdManager]: like [AdSlot], it ends in "no fill" and no card view. */
class AdResult(context: Context, requestList: ADRequestList) {
    var adView: CardView? = null
    var loadListener: AdCallback? = requestList.callback as? AdCallback

    init {
        reportNoFill(requestList) { loadListener }
    }
}

/** Told how a native card's load went. */
interface ViewAttachable : AdCallback
