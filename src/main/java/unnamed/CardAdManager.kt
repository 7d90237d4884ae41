/*
 * Keeps one card ad per numeric slot and reloads it on the main thread. A reload starts when the
 * handler gets a Message whose what is the slot id. handleMessage releases that slot's previous ad
 * view, puts in a fresh CardSlot whose card type equals that id, and calls loadCard. loadCard
 * builds an ADRequestList of networks for the card type, reorders it from the remote order config
 * and stores an AdResult built from it in the slot. destroy detaches and releases slot views, sets
 * destroyed so later loads and messages return early, and drops every pending message.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.jalralin.collagemaker.MyApplication
import com.google.ads.ADRequestList
import java.util.Random
import org.json.JSONArray
import org.json.JSONObject

class CardAdManager {
  companion object {
    /**
     * Created once, on first access, under a lock; construction reads feature flags and creates
     * the main-looper handler.
     */
    val instance: CardAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CardAdManager() }

    /**
     * Returns without touching the slot when there is no activity or the manager is destroyed, so
     * the slot keeps whatever cardResult it had. The listener is stored on the slot and handed to
     * the request list, so both share the same object.
     */
    fun loadCard(cam: CardAdManager, context: Activity?, cardSlot: CardAdManager.CardSlot) {
      if (context == null || cam.destroyed) {
        return
      }
      val cRequestListener = CardRequestListener(cam, cardSlot)
      cardSlot.listener = cRequestListener
      val adRequestList = ADRequestList(cRequestListener)
      val cardType = cardSlot.cardType
      // Cover width is the screen width minus 16dp on each side; e.g. a 1080 px screen with dpToPx
      // returning 48 gives 1080 - 96 = 984.
      val dp16 = ColorUtils2.dpToPx(context, 16F) * 2
      val width = (ColorUtils2.getScreenWidth(context) - dp16).toFloat()
      if (cardType == 1) {
        // card type 1 only uses the ZJAd native card
        adRequestList.add(AdRequestParams(ZJAd.NATIVE_CARD, "n", EventParams("")))
      } else {
        // A unit is added only when its network is enabled in prefs, remote config is on and its
        // flag holds a non-empty id; with remote config off every id is empty and nothing is added
        // here.
        if (cardType == 3) {
          // result cards add the remotely configured Admob and Fan units
          if (PrefsHelper.isEnabled(context, "Admob")) {
            val h =
              if (AppState.isRemoteEnabled) FeatureFlags.getString(
                context,
                "C_RESULT_ADMOB_H",
                ""
              ) else ""
            if (!h.isNullOrEmpty()) {
              val ap = EventParams(h)
              adRequestList.add(
                AdRequestParams(
                  Admob.NATIVE_CARD,
                  "h",
                  ap
                )
              )
            }
            val m =
              if (AppState.isRemoteEnabled) FeatureFlags.getString(
                context,
                "C_RESULT_ADMOB_M",
                ""
              ) else ""
            if (!m.isNullOrEmpty()) {
              val ap = EventParams(m)
              adRequestList.add(
                AdRequestParams(
                  Admob.NATIVE_CARD,
                  "m",
                  ap
                )
              )
            }
            val r =
              if (AppState.isRemoteEnabled) FeatureFlags.getString(
                context,
                "C_RESULT_ADMOB_R",
                ""
              ) else ""
            if (!r.isNullOrEmpty()) {
              val ap = EventParams(r)
              adRequestList.add(
                AdRequestParams(
                  Admob.NATIVE_CARD,
                  "r",
                  ap
                )
              )
            }
          }
          if (PrefsHelper.isEnabled(context, "Fan")) {
            val hFan =
              if (AppState.isRemoteEnabled) FeatureFlags.getString(
                context,
                "C_RESULT_FAN_H",
                ""
              ) else ""
            // Fan units also carry the cover width and the "ResultCard" click-area config in their
            // extras.
            if (!hFan.isNullOrEmpty()) {
              val ep = EventParams(hFan)
              ep.extras.also {
                it.putFloat("cover_width", width)
                it.putString(
                  "no_click_area",
                  FeatureFlags.getClickAreaConfig(context, "ResultCard")
                )
              }
              adRequestList.add(
                AdRequestParams(
                  Fan.NATIVE_CARD,
                  "h",
                  ep
                )
              )
            }
            val mFan =
              if (AppState.isRemoteEnabled) FeatureFlags.getString(
                context,
                "C_RESULT_FAN_M",
                ""
              ) else ""
            if (!mFan.isNullOrEmpty()) {
              val ep = EventParams(mFan)
              ep.extras.also {
                it.putFloat("cover_width", width)
                it.putString(
                  "no_click_area",
                  FeatureFlags.getClickAreaConfig(context, "ResultCard")
                )
              }
              adRequestList.add(
                AdRequestParams(
                  Fan.NATIVE_CARD,
                  "h",
                  ep
                )
              )
            }
            val rFan =
              if (AppState.isRemoteEnabled) FeatureFlags.getString(
                context,
                "C_RESULT_FAN_R",
                ""
              ) else ""
            if (!rFan.isNullOrEmpty()) {
              val ep = EventParams(rFan)
              ep.extras.also {
                it.putFloat("cover_width", width)
                it.putString(
                  "no_click_area",
                  FeatureFlags.getClickAreaConfig(context, "ResultCard")
                )
              }
              adRequestList.add(
                AdRequestParams(
                  Fan.NATIVE_CARD,
                  "r",
                  ep
                )
              )
            }
          }
        }
        // Every card type other than 1 goes through the reordering below, using one shared
        // AdHelper created on first use.
        if (AdHelperHolder.instance == null) {
          AdHelperHolder.instance = AdHelper()
        }
        val adHelper = AdHelperHolder.instance as AdHelper
        // Result cards read "order_card_result", all other types "order_card_home".
        var orderKey =
          if (cardType == 3) "order_card_result" else "order_card_home"
        var isFailJo = false
        val networkArrayString = "[\"a-n-h\",\"f-n-h\",\"a-n-m\",\"a-n-r\"]"
        var networkArray = networkArrayString
        // If the ad config JSON has orderKey, or failing that "AD_R_N", its array replaces the
        // default order; if neither key exists or the JSON cannot be parsed, networkArray stays
        // the default string.
        val json = FeatureFlags.getAdConfigJson(context, null)
        if (json.isNotEmpty()) {
          try {
            val jo = JSONObject(json)
            if (orderKey.isEmpty() || !jo.has(orderKey)) {
              orderKey = "AD_R_N"
            }
            if (jo.has(orderKey)) {
              val configured = JSONArray(jo.getString(orderKey))
              val picked = JSONArray()
              for (i in 0 until configured.length()) {
                try {
                  val entry = configured.getString(i)
                  // Entries with a colon are kept at random: nextInt(100) + 1 is 1..100, so
                  // "a-n-m:30" survives when it draws 1..30, about 30% of loads; ":0" never
                  // survives and ":100" always does.
                  if (entry.contains(":")) {
                    // "network:percent" entries are kept with the given probability
                    val parts = TextUtils.split(entry, ":")
                    val percent = Integer.parseInt(parts[1].trim())
                    if (Random().nextInt(100) + 1 <= percent) {
                      picked.put(parts[0].trim())
                    }
                  } else {
                    picked.put(entry)
                  }
                } catch (e: Exception) {
                  e.printStackTrace()
                }
              }
              networkArray = picked.toString()
              // isFailJo is set only when a configured order was read.
              isFailJo = true
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
        if (!isFailJo && TextUtils.isEmpty(networkArrayString)) {
          // a-n-h, f-n-h, (vk, ) a-n-m, a-n-r, f-n-r, s
          val jArray = JSONArray()
          jArray.put("a-n-h")
          jArray.put("f-n-h")
          try {
            if (context.resources.configuration.locale.language == "ru") {
              jArray.put("vk")
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
          jArray.put("a-n-m")
          jArray.put("a-n-r")
          jArray.put("f-n-r")
          jArray.put("s")
          networkArray = jArray.toString()
        }
        // Each name becomes a request via adHelper.buildRequest with its network and tag, "s"
        // mapping to the ZJAd card. Unknown names and null results are dropped, so the final list
        // follows the array's order, and a name listed twice is requested twice.
        if (networkArray.isNotEmpty()) {
          try {
            val array = JSONArray(networkArray)
            val newRequestList = ArrayList<AdRequestParams>()
            val count = array.length()
            (0 until count).forEach {
              val network = array.getString(it)
              var adRequestParams: AdRequestParams? = null
              when (network) {
                "s" -> adRequestParams =
                  adHelper.buildRequest(
                    ZJAd.NATIVE_CARD,
                    "n",
                    adRequestList
                  )
                "a-n-h" -> adRequestParams =
                  adHelper.buildRequest(
                    Admob.NATIVE_CARD,
                    "h",
                    adRequestList
                  )
                "a-n-m" -> adRequestParams =
                  adHelper.buildRequest(
                    Admob.NATIVE_CARD,
                    "m",
                    adRequestList
                  )
                "a-n-r" -> adRequestParams =
                  adHelper.buildRequest(
                    Admob.NATIVE_CARD,
                    "r",
                    adRequestList
                  )
                "f-n-h" -> adRequestParams =
                  adHelper.buildRequest(
                    Fan.NATIVE_CARD,
                    "h",
                    adRequestList
                  )
                "f-n-r" -> adRequestParams =
                  adHelper.buildRequest(
                    Fan.NATIVE_CARD,
                    "r",
                    adRequestList
                  )
              }
              if (adRequestParams != null) {
                newRequestList.add(adRequestParams)
              }
            }
            // The list is replaced only after the whole array was walked; if parsing throws, the
            // list built above stays as it was.
            adRequestList.clear()
            adRequestList.addAll(newRequestList)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }
      // Card type 1 reaches here with only its ZJAd entry and no reordering.
      cardSlot.cardResult = AdResult(context, adRequestList)
    }
  }

  /**
   * Keyed by slot id, which is also the card type each new CardSlot gets from handleMessage.
   */
  val cardSlots = SparseArray<CardSlot>()
  /**
   * Delay before retrying a slot that found no current activity.
   */
  val failRefreshInterval: Long
  val lastLoadTimes = SparseArray<Long>()
  val refreshHandler: Handler
  /**
   * Slot ids held as strings; a listed slot is not rescheduled when no activity is present.
   */
  val excludedSlots = ArrayList<String>()
  /**
   * Once set, loadCard and handleMessage return early; nothing here clears it.
   */
  var destroyed = false

  init {
    FeatureFlags.getLong(MyApplication.appContext, "cardRefreshInterval", 60000)
    failRefreshInterval =
      FeatureFlags.getLong(MyApplication.appContext, "cardFailRefreshInterval", 10000)
    refreshHandler = object : Handler(Looper.getMainLooper()) {
      override fun handleMessage(msg: Message) {
        try {
          val context: Context? = MyApplication.appContext
          val adPrefs = (context ?: MyApplication.appContext).getSharedPreferences("iab", 0)
          // With "SubscribePro" set in the "iab" prefs the message is ignored, so the slot is
          // neither reloaded nor rescheduled.
          if (adPrefs.getBoolean("SubscribePro", false)) {
            return
          }
          if (destroyed) {
            return
          }
          val activity = AppState.currentActivity
          // Without a current activity the slot is dropped and, unless excluded, retried after
          // failRefreshInterval; removeMessages first leaves only one pending retry for that slot.
          if (activity == null) {
            val slotId = msg.what
            cardSlots.remove(slotId)
            if (!excludedSlots.contains(slotId.toString())) {
              removeMessages(slotId)
              sendEmptyMessageDelayed(slotId, failRefreshInterval)
            }
            return
          }
          val oldCardSlot = cardSlots.get(msg.what)
          // The previous ad view is released and its load listener cleared before the slot is
          // replaced in cardSlots.
          if (oldCardSlot != null) {
            val cardResult = oldCardSlot.cardResult
            // release
            if (cardResult != null) {
              val adView = cardResult.adView
              if (adView != null) {
                adView.release(activity)
                cardResult.loadListener = null
              }
            }
          }
          val slotId = msg.what
          val newCardSlot = CardSlot(slotId)
          cardSlots.put(slotId, newCardSlot)
          loadCard(this@CardAdManager, activity, newCardSlot)
        } catch (t: Throwable) {
          t.printStackTrace()
          AppUtils.reportThrowable(t)
        }
      }
    }
  }

  /**
   * Slot views are detached from their parents and ad views released while cardSlots still holds
   * the slots; only after that is the map cleared.
   */
  fun destroy() {
    // Only slot ids 1, 2 and 3 get their views detached and ads released; the clear below drops
    // any other slot without that.
    for (cardSlotId in intArrayOf(1, 2, 3)) {
      val cardSlot = cardSlots.get(cardSlotId)
      if (cardSlot == null) {
        continue
      }
      val cardView = cardSlot.cardView
      if (cardView != null) {
        val parent = cardView.parent
        if (parent != null && parent is ViewGroup) {
          (parent as ViewGroup).removeView(cardView)
        }
      }
      val cardResult = cardSlot.cardResult
      // release
      if (cardResult != null) {
        val adView = cardResult.adView
        if (adView != null) {
          adView.release(AppState.currentActivity)
          cardResult.loadListener = null
        }
      }
    }
    // Set before the maps are cleared so any later loadCard or handled message returns early.
    destroyed = true
    cardSlots.clear()
    lastLoadTimes.clear()
    // A null token removes every pending callback and message of this handler, so no scheduled
    // reload runs afterwards.
    refreshHandler.removeCallbacksAndMessages(null)
  }

  /**
   * Per-slot state: the shown view, the current AdResult and the listener set by loadCard; here
   * cardView is only read by destroy.
   */
  inner class CardSlot(var cardType: Int) {
    var cardView: View? = null
    var cardResult: AdResult? = null
    var listener: ViewBinder? = null
  }
}
