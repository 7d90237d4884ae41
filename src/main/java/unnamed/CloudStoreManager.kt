/*
 * Keeps the in-memory catalog of downloadable store content (filters, fonts, templates, music,
 * font animations) and the purchase state that decides which of it is locked, as a lazily created
 * singleton. Local JSON configs are parsed on a worker thread into synchronized lists. Each
 * successful load posts a message to a Handler on the main looper, which may query Play Billing
 * prices for installed items, start thumbnail or video downloads, and tell
 * StoreDataChangeListeners which tab changed. initIfEmpty sets the startup order: load any empty
 * categories, query purchases, replay the cached update_config.json, then possibly fetch a new
 * copy, whose version numbers decide which per-category server updates are queued. Billing
 * callbacks write lock flags, VIP flags and prices into the "iab" SharedPreferences, and
 * loadFilterConfig reads those flags back, so filterBeans reflects the lock state as it was when
 * that load last ran.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsResponseListener
import com.jalralin.collagemaker.MyApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalralin.collagemaker.retrofit.DownloadManager
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The constructor is private, so the companion's lazy instance is the only one and every list,
 * flag and the handler below are shared process-wide.
 */
class CloudStoreManager private constructor() {

    /**
     * Set by initIfEmpty before its coroutine is launched and cleared when that coroutine ends, so
     * calls made in between return at once.
     */
    private var isInitializing = false

    /**
     * Receives every purchase query result forwarded from billingManager, whatever the response
     * code, after the iab lock flags have been rewritten.
     */
    var purchasesListener: BillingManager.PurchasesListener? = null

    /**
     * Becomes true the first time MSG_TEMPLATE_CONFIG_UPDATED is handled, even when no template
     * file exists; nothing in this class sets it back to false.
     */
    var templatesReady: Boolean = false

    /**
     * Activity used to show the already-owned dialog from the billing callback; held weakly so the
     * singleton does not keep a finished activity reachable, and dropped after a successful
     * purchase.
     */
    var activityRef: WeakReference<Activity>? = null

    @JvmField
    val bannerItems = Collections.synchronizedList(ArrayList<AppInfo>())
    @JvmField
    val pendingItems = Collections.synchronizedList(ArrayList<Any>())

    /**
     * Installed entries with a package ID are sent for price lookup when MSG_EFFECT_CONFIG_UPDATED
     * is handled, and the list takes part in the lock-flag rebuild after purchase queries.
     */
    @JvmField
    val effectItems = Collections.synchronizedList(ArrayList<AppInfo>())
    @JvmField
    val pendingObjects = Collections.synchronizedList(ArrayList<Any>())

    /**
     * Fonts from font.json that pass the version check and already have a thumbnail, sorted by
     * ItemComparator.
     */
    @JvmField
    val fontItems = Collections.synchronizedList(ArrayList<AppInfo>())
    @JvmField
    val fontBeans = Collections.synchronizedList(ArrayList<FontItem>())
    /**
     * Every filter from filter.json whose startVersion is not -1 and not above appVersionCode,
     * locked or not, sorted by ItemComparator.
     */
    @JvmField
    val filterItems = Collections.synchronizedList(ArrayList<AppInfo>())
    /**
     * Usable subset of the filters: enabled entries, plus disabled ones whose font files are all
     * cached and that are not locked; sorted by IndexComparator rather than ItemComparator.
     */
    @JvmField
    val filterBeans = Collections.synchronizedList(ArrayList<ShopItemInfo>())
    /**
     * Template categories after sorting, with the built-in For You category always inserted at
     * index 0.
     */
    @JvmField
    val templateItems = Collections.synchronizedList(ArrayList<TemplateCategory>())
    /**
     * Music entries from music.json allowed for this appVersionCode, sorted by ItemComparator.
     */
    @JvmField
    val musicItems = Collections.synchronizedList(ArrayList<MusicItem>())
    /**
     * Flat list of templates, cleared and passed to each TemplateCategory during parsing and then
     * sorted by TemplateOrderComparator; each entry gets its own video download coroutine when the
     * template message is handled.
     */
    @JvmField
    val templates = Collections.synchronizedList(ArrayList<Template>())

    /**
     * Font animation items allowed for this appVersionCode, kept in config order because no sort
     * is applied.
     */
    @JvmField
    val fontAnimItems = Collections.synchronizedList(ArrayList<CategoryFontInfo>())

    /**
     * Integer division by 1000 drops the last three digits of the value from getVersionCode; for
     * example, 125003 gives 125. All startVersion checks in this class compare against this
     * number.
     */
    val appVersionCode: Int = ColorUtils2.getVersionCode(appContext) / 1000

    /**
     * [tabType] -1 表示网络不可用；1 表示滤镜；2 表示字体；3 表示素材；4 表示模板；5 表示音乐；6 表示字体动画。
     */
    interface StoreDataChangeListener {
        /**
         * isInit is true when the handler gets an ..._UPDATED message (and for tab -1) and false
         * when it gets the matching ..._COMPLETED message.
         */
        fun onStoreDataChanged(tabType: Int, isInit: Boolean)
    }

    /**
     * A synchronized list still needs its lock held while iterating, which notifyStoreListeners
     * does; single adds and removes are guarded by the list's own methods.
     */
    val storeDataChangeListeners = Collections.synchronizedList(ArrayList<StoreDataChangeListener>())

    /**
     * List.remove drops only the first entry equal to listener, so a listener added twice stays
     * registered once.
     */
    fun removeListener(listener: StoreDataChangeListener) {
        storeDataChangeListeners.remove(listener)
    }

    /**
     * Every call comes from handleMessage, so callbacks run on the main looper. The list's lock is
     * held for the whole loop, so onStoreDataChanged must not add or remove listeners while it is
     * being iterated.
     */
    private fun notifyStoreListeners(tabType: Int, isInit: Boolean) {
        synchronized(storeDataChangeListeners) {
            storeDataChangeListeners.forEach { listener ->
                listener?.onStoreDataChanged(tabType, isInit)
            }
        }
    }

    /**
     * Set by downloadUpdateConfig just before ConfigUpdateTask is submitted; while it is true,
     * further download requests return early. Nothing in this class sets it back to false.
     */
    @JvmField
    val updateConfigRunning = AtomicBoolean(false)

    private val bannerUpdating = AtomicBoolean(false)

    private val effectUpdating = AtomicBoolean(false)

    /**
     * Same pattern as filterUpdating, templateUpdating, musicUpdating and fontAnimUpdating: the
     * matching updateServer method sets the flag before queuing its task and queues nothing while
     * it is true. This class never resets these flags.
     */
    val fontUpdating = AtomicBoolean(false)

    val filterUpdating = AtomicBoolean(false)

    val templateUpdating = AtomicBoolean(false)

    val musicUpdating = AtomicBoolean(false)

    val fontAnimUpdating = AtomicBoolean(false)

    /**
     * Declared before both init blocks and the handler because all of them use it, and Kotlin runs
     * property initializers and init blocks top to bottom. The first listener handles purchases
     * the user just made; the second handles purchase history.
     */
    var billingManager: BillingManager = BillingManager(appContext,
        PurchasesUpdatedListener { result, purchases ->
            Logger.debug("CloudStoreManager", "code = ${result.responseCode}, purchases = $purchases")
            // Codes other than OK, USER_CANCELED and ITEM_ALREADY_OWNED fall to the else branch,
            // which only logs an analytics event carrying the code.
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // OK with a null purchase list changes nothing, not even activityRef.
                    if (purchases != null) {
                        // After a successful purchase the activity is no longer referenced, so a
                        // later ITEM_ALREADY_OWNED result shows no dialog unless activityRef is
                        // set again.
                        activityRef?.let {
                            it.clear()
                            activityRef = null
                        }
                        // One editor covers the whole batch and is applied in finally, so flags
                        // written before an exception are still saved.
                        val iab = appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
                        val editor = iab.edit()
                        try {
                            for (p in purchases) {
                                val event = "单包购买成功：" + p.sku
                                Logger.debug("FbAnalyticsUtils", "UserEvent/$event")
                                if (!TextUtils.isEmpty(event)) {
                                    val bundle = Bundle()
                                    bundle.putString("Content", event)
                                    FirebaseAnalytics.getInstance(appContext).logEvent("UserEvent", bundle)
                                }
                                // Either VIP product sets its own flag and SubscribePro to true.
                                // Any other SKU is stored as false, which loadFilterConfig reads
                                // as unlocked, because a missing key there defaults to true,
                                // meaning locked.
                                when (p.sku) {
                                    "videostory.template.animatedstorymaker.vip.permanent" -> {
                                        editor.putBoolean("videostory.template.animatedstorymaker.vip.permanent", true)
                                        editor.putBoolean("SubscribePro", true)
                                    }
                                    "videostory.template.animatedstorymaker.vip.pro" -> {
                                        editor.putBoolean("videostory.template.animatedstorymaker.vip.pro", true)
                                        editor.putBoolean("SubscribePro", true)
                                    }
                                    else -> {
                                        editor.putBoolean(p.sku, false)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            AppUtils.reportThrowable(e)
                        } finally {
                            editor.apply()
                        }
                    }
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                }
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    // Runs only if the activity has not been collected. ClickGuard throttles
                    // repeats under the sclick:show_dialog key, and runOnUiThread builds the
                    // dialog on the main thread.
                    activityRef?.get()?.let {
                        try {
                            if (ClickGuard.isAllowed("sclick:show_dialog", 500)) {
                                it.runOnUiThread(AlreadyOwnedDialogRunnable(it))
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
                else -> {
                    // The analytics event carries the numeric response code, so failures can be
                    // grouped by code.
                    val event = "购买素材失败：" + result.responseCode
                    Logger.debug("FbAnalyticsUtils", "UserEvent/$event")
                    if (!TextUtils.isEmpty(event)) {
                        val bundle = Bundle()
                        bundle.putString("Content", event)
                        FirebaseAnalytics.getInstance(appContext).logEvent("UserEvent", bundle)
                    }
                }
            }
        },
        PurchaseHistoryResponseListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // free trial is offered only when there is no purchase history
                val enableFreeTry: Boolean = purchases.isNullOrEmpty()
                // A null purchase list counts the same as an empty one. On a non-OK result this
                // write is skipped and the previously stored value stays.
                appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("EnableFreeTryPro", enableFreeTry)
                    .apply()
            }
        })

    /**
     * Replaces billingManager's purchasesListener, so each purchase query result first rewrites
     * the iab flags and then reaches this class's own purchasesListener.
     */
    init {
        billingManager.purchasesListener = object : BillingManager.PurchasesListener {
            override fun onPurchasesResult(code: Int, purchases: List<Purchase>?) {
                Logger.debug("CloudStoreManager", "onPurchasesResult code = $code")
                // On a failure code or a null list the stored flags are left untouched, but the
                // result is still forwarded below.
                if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
                    val existsPurchases = ArrayList<String>()
                    val iab = appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
                    val editor = iab.edit()
                    try {
                        // Both VIP flags and SubscribePro start as false, so a VIP product absent
                        // from this result is revoked once the editor is applied.
                        editor.putBoolean("videostory.template.animatedstorymaker.vip.pro", false)
                            .putBoolean("videostory.template.animatedstorymaker.vip.permanent", false)
                            .putBoolean("SubscribePro", false)
                        for (purchase in purchases) {
                            when (purchase.sku) {
                                "videostory.template.animatedstorymaker.vip.permanent" -> {
                                    editor.putBoolean("videostory.template.animatedstorymaker.vip.permanent", true)
                                    editor.putBoolean("SubscribePro", true)
                                }
                                "videostory.template.animatedstorymaker.vip.pro" -> {
                                    editor.putBoolean("videostory.template.animatedstorymaker.vip.pro", true)
                                    editor.putBoolean("SubscribePro", true)
                                }
                                else -> {
                                    // Non-VIP SKUs are collected for the item pass below and
                                    // unlocked directly.
                                    existsPurchases.add(purchase.sku)
                                    editor.putBoolean(purchase.sku, false)
                                }
                            }
                        }
                        // reset the lock state of all paid items
                        val list = ArrayList<AppInfo>(300)
                        // addAll copies each synchronized list through its synchronized toArray,
                        // so the local list is a snapshot the loop can walk without holding the
                        // source locks. TemplateCategory and MusicItem entries are read here as
                        // AppInfo.
                        list.addAll(bannerItems)
                        list.addAll(effectItems)
                        list.addAll(fontItems)
                        list.addAll(filterItems)
                        list.addAll(templateItems)
                        list.addAll(musicItems)
                        for (item in list) {
                            // Items that are not installed keep whatever flag they already had.
                            if (!item.isInstalled) {
                                continue
                            }
                            // Example: for an installed item whose packageID is a, the key a is
                            // written false (unlocked) if a is among this result's non-VIP SKUs,
                            // and true (locked) otherwise. An installed paid item missing from the
                            // result is therefore locked again.
                            val purchased = existsPurchases.contains(item.packageID)
                            editor.putBoolean(item.packageID, !purchased)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        AppUtils.reportThrowable(e)
                    } finally {
                        editor.apply()
                    }
                }

                // Runs for every code, including failures, after the editor has been applied.
                purchasesListener?.onPurchasesResult(code, purchases)
            }

        }
    }

    /**
     * Stores each returned price string in iab under its SKU plus _price; for SKU x the key is
     * x_price. initIfEmpty checks the pro price key to decide whether to query again. A failed or
     * empty response writes nothing.
     */
    val skuDetailsListener: SkuDetailsResponseListener = SkuDetailsResponseListener { result, list ->
        Logger.debug("CloudStoreManager", "skuDetailsResponse code = ${result.responseCode}")
        if (result.responseCode == BillingClient.BillingResponseCode.OK && list != null && list.size > 0) {
            val iab = appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
            val editor = iab.edit()
            list.forEach {
                val priceStr = it.sku + "_price"
                editor.putString(priceStr, it.price)
            }
            editor.apply()
        }
    }

    /**
     * Must stay below skuDetailsListener, because init blocks and property initializers run in
     * order and an earlier position would pass the listener before it is assigned. Queries
     * subscription prices for the pro IDs and in-app prices for the permanent IDs as soon as the
     * singleton exists.
     */
    init {
        // Load sku details
        val skuList = VipProducts.PRO_PRODUCT_IDS
        billingManager.execute(QuerySkuDetailsTask(billingManager, skuList, BillingClient.SkuType.SUBS, skuDetailsListener))
        val inItems = VipProducts.PERMANENT_PRODUCT_IDS
        billingManager.execute(QuerySkuDetailsTask(billingManager, inItems, BillingClient.SkuType.INAPP, skuDetailsListener))
    }

    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler(appContext.mainLooper) {
        override fun handleMessage(msg: Message) {
            // Fresh for each message; only the effect, font and filter branches fill it.
            val skuList = ArrayList<String>()
            when (msg.what) {
                // Posted by initIfEmpty. The result comes back through the purchasesListener
                // installed in the first init block.
                MSG_QUERY_PURCHASES -> {
                    billingManager.execute(QueryPurchasesTask(billingManager))
                }

                MSG_CHECK_PURCHASED_ITEMS -> {
                    notifyStoreListeners(0, true)
                }
                MSG_CHECK_PURCHASED_ITEMS_COMPLETED -> {
                    notifyStoreListeners(0, false)
                }

                // Installed entries with a non-empty package ID get an in-app price query before
                // listeners hear about the change. If no entry qualifies, no query is sent.
                MSG_EFFECT_CONFIG_UPDATED -> {
                    synchronized(effectItems) {
                        for (item in effectItems) {
                            if (item.isInstalled && !TextUtils.isEmpty(item.packageID)) {
                                skuList.add(item.packageID)
                            }
                        }
                    }
                    if (skuList.isNotEmpty()) {
                        billingManager.execute(QuerySkuDetailsTask(billingManager, skuList, BillingClient.SkuType.INAPP, skuDetailsListener))
                    }
                    notifyStoreListeners(3, true)
                }
                MSG_EFFECT_CONFIG_UPDATED_COMPLETED -> {
                    notifyStoreListeners(3, false)
                }

                // Same as the effect branch, applied to fontItems.
                MSG_FONT_CONFIG_UPDATED -> {
                    synchronized(fontItems) {
                        for (item in fontItems) {
                            if (item.isInstalled && !TextUtils.isEmpty(item.packageID)) {
                                skuList.add(item.packageID)
                            }
                        }
                    }
                    if (skuList.isNotEmpty()) {
                        billingManager.execute(QuerySkuDetailsTask(billingManager, skuList, BillingClient.SkuType.INAPP, skuDetailsListener))
                    }
                    notifyStoreListeners(2, true)
                }
                MSG_FONT_CONFIG_UPDATED_COMPLETED -> {
                    notifyStoreListeners(2, false)
                }

                // Same price-query step as the effect branch, applied to filterItems, followed by
                // a thumbnail download.
                MSG_FILTER_CONFIG_UPDATED -> {
                    synchronized(filterItems) {
                        for (item in filterItems) {
                            if (item.isInstalled && !TextUtils.isEmpty(item.packageID)) {
                                skuList.add(item.packageID)
                            }
                        }
                    }
                    if (skuList.isNotEmpty()) {
                        billingManager.execute(QuerySkuDetailsTask(billingManager, skuList, BillingClient.SkuType.INAPP, skuDetailsListener))
                    }
                    notifyStoreListeners(1, true)
                    // The thumbnail job starts only when a network is available. It runs in
                    // GlobalScope on the IO dispatcher, so it is not tied to any screen's
                    // lifetime.
                    if (appContext.isNetworkAvailable()) {
                        val downloadManager = DownloadManager.getInstance()
                        // The cast is unchecked, so ThumbDownloadJob must really be a suspending
                        // CoroutineScope function for the launched block to run.
                        @Suppress("UNCHECKED_CAST")
                        GlobalScope.launch(
                            Dispatchers.IO,
                            block = ThumbDownloadJob(downloadManager, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
                MSG_FILTER_CONFIG_UPDATED_COMPLETED -> {
                    notifyStoreListeners(1, false)
                }

                MSG_TEMPLATE_CONFIG_UPDATED -> {
                    templatesReady = true

                    // Starts one independent IO coroutine per template. The lock on templates is
                    // held only while they are scheduled, because launch returns without waiting.
                    // No network check is made here.
                    synchronized(templates) {
                        for (item in templates) {
                            val downloadManager = DownloadManager.getInstance()
                            @Suppress("UNCHECKED_CAST")
                            GlobalScope.launch(
                                Dispatchers.IO,
                                block = DownloadTemplateVideoCoroutine(downloadManager, item, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                    }
                    notifyStoreListeners(4, true)
                }
                MSG_TEMPLATE_CONFIG_UPDATED_COMPLETED -> {
                    notifyStoreListeners(4, false)
                }

                MSG_MUSIC_CONFIG_UPDATED -> {
                    notifyStoreListeners(5, true)
                }
                MSG_MUSIC_CONFIG_UPDATED_COMPLETED -> {
                    notifyStoreListeners(5, false)
                }

                MSG_FONT_ANIM_CONFIG_UPDATED -> {
                    notifyStoreListeners(6, true)
                }
                MSG_FONT_ANIM_CONFIG_UPDATED_COMPLETED -> {
                    notifyStoreListeners(6, false)
                }

                // obj is the parsed update_config.json posted by readUpdateConfig; any other
                // payload is ignored.
                MSG_UPDATE_CONFIG_DOWNLOADED -> {
                    val obj = msg.obj
                    if (obj is JSONObject) {
                        try {
                            val context = appContext
                            val filterVersion = PrefsHelper.getPreferences(context)
                                .getInt("LocalFilterPackageVersion", 0)
                            // A category is refreshed when no local version is stored (0), or when
                            // this build meets the server's start version and the server's version
                            // is newer. Example: local 3, appVersionCode 125, filterStartVersion
                            // 120 and filter 4 trigger an update; filter 3 or filterStartVersion
                            // 130 do not. Missing keys read as 0 through optInt.
                            if ((filterVersion == 0)
                                || (appVersionCode >= obj.optInt("filterStartVersion") && obj.optInt("filter") > filterVersion)) {
                                updateServerFilter()
                            }
                            val fontVersion = PrefsHelper.getPreferences(context)
                                .getInt("LocalFontPackageVersion", 0)
                            if ((fontVersion == 0)
                                || (appVersionCode >= obj.optInt("fontStartVersion") && obj.optInt("font") > fontVersion)) {
                                updateServerFont()
                            }
                            val templateVersion = PrefsHelper.getPreferences(context)
                                .getInt("LocalTemplatePackageVersion", 0)
                            if ((templateVersion == 0)
                                || (appVersionCode >= obj.optInt("templateStartVersion") && obj.optInt("template") > templateVersion)) {
                                updateServerTemplate()
                            }
                            val musicVersion = PrefsHelper.getPreferences(context)
                                .getInt("LocalMusicPackageVersion", 0)
                            if ((musicVersion == 0)
                                || (appVersionCode >= obj.optInt("musicStartVersion") && obj.optInt("music") > musicVersion)) {
                                updateServerMusic()
                            }
                            val fontAnimVersion = PrefsHelper.getPreferences(context)
                                .getInt("LocalFontAnimPackageVersion", 0)
                            if ((fontAnimVersion == 0)
                                || (appVersionCode >= obj.optInt("fontAnimStartVersion") && obj.optInt("fontAnim") > fontAnimVersion)) {
                                // Only the font animation branch also stamps fontAnimNewsTime with
                                // the current time, in the iab preferences of AppUtils.appContext,
                                // or of MyApplication.appContext when that is null.
                                updateServerFontAnim()

                                (AppUtils.appContext ?: MyApplication.appContext).getSharedPreferences(
                                    "iab",
                                    Context.MODE_PRIVATE
                                )
                                    .edit()
                                    .putLong(
                                        "fontAnimNewsTime",
                                        System.currentTimeMillis()
                                    )
                                    .apply()
                            }
                        } catch (e: Throwable) {
                            // An exception in one category check skips the checks after it, while
                            // tasks already queued keep running.
                            e.printStackTrace()
                            AppUtils.reportThrowable(e)
                        }
                    }
                }

                // Sent by downloadUpdateConfig and the updateServer methods when offline;
                // listeners receive tab -1.
                MSG_NETWORK_UNAVAILABLE -> {
                    notifyStoreListeners(-1, true)
                }

            }
        }
    }

    /**
     * 初始化各商店配置文件等
     */
    fun initIfEmpty() {
        // The flag is checked and set on the calling thread before the launch, so a second call
        // made while the coroutine runs returns at once.
        if (isInitializing) return
        isInitializing = true

        GlobalScope.launch(Dispatchers.IO) {
            isInitializing = true

            // With forceServerUpdate set, no local file is read and every category is queued for a
            // server update. The purchase query, update_config.json and the price check are
            // skipped on this path.
            if (AppState.forceServerUpdate) {
                updateServerFilter()
                updateServerFont()
                updateServerTemplate()
                updateServerMusic()
                updateServerFontAnim()
                isInitializing = false
                return@launch
            }

            // Only categories whose list is empty are loaded, so repeated calls do not re-parse
            // configs that already loaded. Each successful load posts its own message.
            if (templateItems.isEmpty()) loadTemplateConfig()
            if (fontItems.isEmpty()) loadFontConfig()
            if (filterItems.isEmpty()) loadFilterConfig()
            if (musicItems.isEmpty()) loadMusicConfig()
            if (fontAnimItems.isEmpty()) loadFontAnimConfig()

            // Posted after the loads, so the main looper handles it after the config messages
            // those loads already sent.
            handler.obtainMessage(MSG_QUERY_PURCHASES).sendToTarget()

            // 读取本地的 update_config.json 文件
            readUpdateConfig()
            // 主动拉取最新的 update_config.json 文件
            downloadUpdateConfig()

            // An empty or missing pro price means no price has been stored yet, so both price
            // queries from the second init block are repeated.
            val pro = appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
                .getString("videostory.template.animatedstorymaker.vip.pro" + "_price", "")
            if (pro.isNullOrEmpty()) {
                val skuList = VipProducts.PRO_PRODUCT_IDS
                billingManager.execute(QuerySkuDetailsTask(billingManager, skuList, BillingClient.SkuType.SUBS, skuDetailsListener))
                val inItems = VipProducts.PERMANENT_PRODUCT_IDS
                billingManager.execute(QuerySkuDetailsTask(billingManager, inItems, BillingClient.SkuType.INAPP, skuDetailsListener))
            }
            isInitializing = false
        }
    }

    /**
     * Chains two billing calls: a subscription history query, then, whatever that returns, a
     * purchases query. Its result goes through the first init block's listener and rewrites the
     * lock flags.
     */
    fun restorePurchaseState() {
        Logger.debug("CloudStoreManager", "start restorePurchaseState")
        // check purchases status
        val purchaseHistoryListener = PurchaseHistoryResponseListener { _, _ ->
            billingManager.execute(QueryPurchasesTask(billingManager))
        }
        billingManager.execute(QueryPurchaseHistoryTask(billingManager, BillingClient.SkuType.SUBS, purchaseHistoryListener))
    }

    /**
     * A missing file does nothing. A read or parse error is reported instead of thrown. The parsed
     * object goes to the handler, which decides on the main thread which categories to refresh.
     */
    fun readUpdateConfig() {
        try {
            val file = getUpdateConfigFile()
            if (file.exists()) {
                val data = file.readFileText("utf-8")
                val jsonObject = JSONObject(data)
                handler.obtainMessage(MSG_UPDATE_CONFIG_DOWNLOADED, jsonObject).sendToTarget()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.reportThrowable(e)
        }
    }

    /**
     * Checks run in this order: offline sends MSG_NETWORK_UNAVAILABLE, a download already running
     * returns, and a cached file younger than twelve hours returns.
     */
    private fun downloadUpdateConfig() {
        if (!appContext.isNetworkConnected()) {
            handler.sendEmptyMessage(MSG_NETWORK_UNAVAILABLE)
            return
        }
        if (updateConfigRunning.get()) return
        val file = getUpdateConfigFile()
        if (file.exists()) {
            val now = System.currentTimeMillis()
            val sp = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            val lastUpdate = sp.getLong("lastUpdateConfigTime", 0L)
            // 12 * 3600 * 1000 is 43,200,000 ms. Example: a last update 10 hours ago gives
            // 36,000,000, which is below the limit, so nothing is downloaded. With no cached file
            // the age is not checked. lastUpdateConfigTime is read here but never written in this
            // class.
            if (now - lastUpdate < 12 * 3600 * 1000) {
                return
            }
        }
        Logger.debug("CloudStoreManager", "downloadUpdateConfig")
        // The flag is set before submitting, so a call arriving before the task starts already
        // returns early.
        updateConfigRunning.set(true)
        TaskExecutor.executor.execute(ConfigUpdateTask(this))
    }

    /**
     * Offline, nothing is queued and the flag is untouched; only the network message is sent.
     * Online, FilterUpdateTask is queued unless filterUpdating is already true.
     */
    private fun updateServerFilter() {
        Logger.debug("CloudStoreManager", "updateServerStoreFilter")
        if (!appContext.isNetworkConnected()) {
            handler.sendEmptyMessage(MSG_NETWORK_UNAVAILABLE)
        } else {
            if (filterUpdating.get()) return
            filterUpdating.set(true)
            TaskExecutor.executor.execute(FilterUpdateTask(this))
        }
    }

    /**
     * Same pattern as updateServerFilter, with templateUpdating and TemplateUpdateTask.
     */
    private fun updateServerTemplate() {
        Logger.debug("CloudStoreManager", "updateServerStoreTemplate")
        if (!appContext.isNetworkConnected()) {
            handler.sendEmptyMessage(MSG_NETWORK_UNAVAILABLE)
        } else {
            if (templateUpdating.get()) return
            templateUpdating.set(true)
            TaskExecutor.executor.execute(TemplateUpdateTask(this))
        }
    }

    /**
     * Same pattern as updateServerFilter, with musicUpdating and MusicUpdateTask.
     */
    private fun updateServerMusic() {
        Logger.debug("CloudStoreManager", "updateServerStoreMusic")
        if (!appContext.isNetworkConnected()) {
            handler.sendEmptyMessage(MSG_NETWORK_UNAVAILABLE)
        } else {
            if (musicUpdating.get()) return
            musicUpdating.set(true)
            TaskExecutor.executor.execute(MusicUpdateTask(this))
        }
    }

    /**
     * Same pattern as updateServerFilter, with fontAnimUpdating and FontAnimUpdateTask.
     */
    private fun updateServerFontAnim() {
        Logger.debug("CloudStoreManager", "updateServerStoreFontAnim")
        if (!appContext.isNetworkConnected()) {
            handler.sendEmptyMessage(MSG_NETWORK_UNAVAILABLE)
        } else {
            if (fontAnimUpdating.get()) return
            fontAnimUpdating.set(true)
            TaskExecutor.executor.execute(FontAnimUpdateTask(this))
        }
    }

    /**
     * Same pattern as updateServerFilter, with fontUpdating and FontUpdateTask.
     */
    private fun updateServerFont() {
        Logger.debug("CloudStoreManager", "updateServerStoreFont")
        if (!appContext.isNetworkConnected()) {
            handler.sendEmptyMessage(MSG_NETWORK_UNAVAILABLE)
        } else {
            if (fontUpdating.get()) return
            fontUpdating.set(true)
            TaskExecutor.executor.execute(FontUpdateTask(this))
        }
    }

    /**
     * Does blocking file reads and parsing, so it belongs off the main thread. A missing file
     * resets LocalFilterPackageVersion to 0 and returns without touching the lists or posting a
     * message.
     */
    @WorkerThread
    fun loadFilterConfig() {
        try {
            val configText: String?
            val file = appContext.getFileStreamPath(FILTER_CONFIG_FILE_NAME)
            if (file.exists()) {
                configText = file.readFileText("utf-8")
            } else {
                configText = null
                val story = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
                story.edit().putInt("LocalFilterPackageVersion", 0).apply()
            }
            configText ?: return

            val json = JSONObject(configText)
            // The version is stored before the items are parsed, so a failure on the items array
            // still leaves the new version recorded.
            val version = json.optInt("version")
            val story = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            story.edit().putInt("LocalFilterPackageVersion", version).apply()

            val arr = json.getJSONArray("items")
            val count = arr.length()
            // Both lists are cleared only after the text parsed as JSON, so a file that is not
            // valid JSON keeps the previous contents.
            filterItems.clear()
            filterBeans.clear()
            for (i in 0 until count) {
                val obj = arr.optJSONObject(i) ?: continue
                val shopItemInfo = ShopItemInfo.fromJson(obj) ?: continue
                // startVersion -1 drops an entry for every build. Otherwise appVersionCode must be
                // at least startVersion: with appVersionCode 125, a startVersion of 120 passes and
                // 130 fails.
                if (shopItemInfo.startVersion == -1 || appVersionCode < shopItemInfo.startVersion) continue
                filterItems.add(shopItemInfo)
                // A disabled filter joins filterBeans only if files 1 through rank are all cached
                // and it is unlocked. With rank 3 the names checked are packageName followed by 1,
                // 2 and 3. Rank 0 checks nothing and counts as fully cached.
                if (!shopItemInfo.isEnabled) {
                    var allCached = true
                    for (index in 1..shopItemInfo.rank) {
                        val f = FontFileUtils.isFontCached(shopItemInfo.packageName, shopItemInfo.packageName + index)
                        if (!f) {
                            allCached = false
                            break
                        }
                    }
                    if (!allCached) continue
                    val context = appContext
                    // The missing-key default is true, so an item stays locked unless its flag was
                    // written false or SubscribePro is true.
                    val lock = context.getSharedPreferences("iab", Context.MODE_PRIVATE).getBoolean(shopItemInfo.packageName, true)
                    && !context.getSharedPreferences("iab", Context.MODE_PRIVATE).getBoolean("SubscribePro", false)
                    if (lock) continue
                }
                filterBeans.add(shopItemInfo)
            }
            // The two lists use different orders: ItemComparator for the full list,
            // IndexComparator for the usable subset.
            filterItems.sortWith(ItemComparator.INSTANCE)
            filterBeans.sortWith(IndexComparator.INSTANCE)

            // Posted only when the whole parse succeeded.
            handler.obtainMessage(MSG_FILTER_CONFIG_UPDATED).sendToTarget()
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.reportThrowable(e)
        }
    }

    /**
     * Unlike the other loaders, a missing file still clears templateItems and posts
     * MSG_TEMPLATE_CONFIG_UPDATED, so templatesReady is set and listeners hear about templates
     * even when there is nothing to show.
     */
    @WorkerThread
    fun loadTemplateConfig() {
        try {
            val configText: String?
            val file = appContext.getFileStreamPath(TEMPLATE_CONFIG_FILE_NAME)
            if (file.exists()) {
                configText = file.readFileText("utf-8")
            } else {
                configText = null
                val story = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
                story.edit().putInt("LocalTemplatePackageVersion", 0).apply()
            }
            if (configText == null) {
                templateItems.clear()
                handler.obtainMessage(MSG_TEMPLATE_CONFIG_UPDATED).sendToTarget()
                return
            }
            val json = JSONObject(configText)
            val version = json.optInt("version")
            val story = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            story.edit().putInt("LocalTemplatePackageVersion", version).apply()
            val newVersion = json.optInt("newVersion")
            val story1 = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            val localNewVersion = story1.getInt("LocalNewTemplatesVersion", 0)
            // enableNewTemplateDialog is raised only when an earlier newVersion was stored
            // (non-zero) and is lower. Stored 5 with file 6 raises it; stored 0 on a first load or
            // equal values do not. The file's value is stored either way.
            if (localNewVersion != 0 && localNewVersion < newVersion) {
                appContext.getSharedPreferences("iab", Context.MODE_PRIVATE).edit().putBoolean("enableNewTemplateDialog", true).apply()
            }
            val story2 = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            story2.edit().putInt("LocalNewTemplatesVersion", newVersion).apply()

            val arr = json.getJSONArray("category")
            val count = arr.length()
            val catList = ArrayList<TemplateCategory>()
            // Collects templates across categories. It is built fresh on every load and is not
            // subject to the packageName or startVersion filters below.
            val allCategory = TemplateCategory()
            allCategory.packageName = "For You"
            templates.clear()
            val iab = appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
            // One iab editor is shared by every TemplateCategory and applied once after the loop.
            val editor = iab.edit()
            for (i in 0 until count) {
                val obj = arr.optJSONObject(i) ?: continue
                // The constructor runs before the empty-name and startVersion checks, so whatever
                // it does with allCategory, templates and the editor happens even for categories
                // that are then dropped.
                val category = TemplateCategory(obj, appVersionCode, allCategory, templates, editor)
                if (category.packageName.isEmpty()) continue
                if (appVersionCode < category.startVersion) continue
                catList.add(category)
            }
            editor.apply()
            // templateItems is replaced only after every category is built. For You is inserted at
            // index 0 after sorting, so the comparator cannot move it.
            templateItems.clear()
            templateItems.addAll(catList)
            templateItems.sortWith(ItemComparator.INSTANCE)
            allCategory.templates.sortWith(TemplateComparators.FOR_YOU)
            templateItems.add(0, allCategory)
            templates.sortWith(TemplateOrderComparator.INSTANCE)

            handler.obtainMessage(MSG_TEMPLATE_CONFIG_UPDATED).sendToTarget()
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.reportThrowable(e)
        }
    }

    /**
     * Only fonts whose thumbnail DownloadManager already has are listed, and each of those gets
     * HasDownloadFontIcon_ plus its packageName set true. Fonts without a thumbnail are left out
     * until a later load.
     */
    @WorkerThread
    fun loadFontConfig() {
        try {
            val configText: String?
            val file = appContext.getFileStreamPath(FONT_CONFIG_FILE_NAME)
            if (file.exists()) {
                configText = file.readFileText("utf-8")
            } else {
                configText = null
                val story = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
                story.edit().putInt("LocalFontPackageVersion", 0).apply()
            }
            if (configText == null) {
                return
            }
            val json = JSONObject(configText)
            val version = json.optInt("version")
            val story1 = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            story1.edit().putInt("LocalFontPackageVersion", version).apply()

            val arr = json.getJSONArray("items")
            val count = arr.length()
            fontItems.clear()
            fontBeans.clear()
            val iab = appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
            val editor = iab.edit()
            for (i in 0 until count) {
                val obj = arr.optJSONObject(i) ?: continue
                val f = FontItem.fromJson(DownloadPaths.rootDir, obj) ?: continue
                if (appVersionCode < f.startVersion) continue
                if (DownloadManager.getInstance().hasFontThumbnail(f)) {
                    editor.putBoolean("HasDownloadFontIcon_" + f.packageName, true)
                    fontItems.add(f)
                }
            }
            editor.apply()
            fontItems.sortWith(ItemComparator.INSTANCE)
            handler.obtainMessage(MSG_FONT_CONFIG_UPDATED).sendToTarget()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as loadFilterConfig without the lock logic: a missing file zeroes
     * LocalMusicPackageVersion and posts nothing; otherwise entries above appVersionCode are
     * dropped and the rest are sorted.
     */
    @WorkerThread
    fun loadMusicConfig() {
        try {
            val configText: String?
            val file = appContext.getFileStreamPath(MUSIC_CONFIG_FILE_NAME)
            if (file.exists()) {
                configText = file.readFileText("utf-8")
            } else {
                configText = null
                val story = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
                story.edit().putInt("LocalMusicPackageVersion", 0).apply()
            }
            if (configText == null) {
                return
            }
            val json = JSONObject(configText)
            val version = json.optInt("version")
            val story = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            story.edit().putInt("LocalMusicPackageVersion", version).apply()

            val arr = json.getJSONArray("items")
            val count = arr.length()
            musicItems.clear()
            for (i in 0 until count) {
                val obj = arr.optJSONObject(i) ?: continue
                val m = MusicItem.fromJson(obj) ?: continue
                if (appVersionCode < m.startVersion) continue
                musicItems.add(m)
            }
            musicItems.sortWith(ItemComparator.INSTANCE)

            handler.obtainMessage(MSG_MUSIC_CONFIG_UPDATED).sendToTarget()
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.reportThrowable(e)
        }
    }

    /**
     * Item parsing is left to FontAnimConfig. This method stores the config's version, keeps items
     * whose startVersion is not above appVersionCode, and posts MSG_FONT_ANIM_CONFIG_UPDATED.
     */
    @WorkerThread
    fun loadFontAnimConfig() {
        try {
            val configText: String?
            val file = appContext.getFileStreamPath(FONT_ANIM_CONFIG_FILE_NAME)
            if (file.exists()) {
                configText = file.readFileText("utf-8")
            } else {
                configText = null
                val story = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
                story.edit().putInt("LocalFontAnimPackageVersion", 0).apply()
            }
            if (configText == null) {
                return
            }

            val config = FontAnimConfig(JSONObject(configText))
            val version = config.version
            val story = appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            story.edit().putInt("LocalFontAnimPackageVersion", version).apply()

            fontAnimItems.clear()
            for (item in config.items) {
                if (appVersionCode < item.startVersion) continue
                fontAnimItems.add(item)
            }
            handler.obtainMessage(MSG_FONT_ANIM_CONFIG_UPDATED).sendToTarget()
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.reportThrowable(e)
        }
    }

    companion object {

        /**
         * All config files are resolved with getFileStreamPath, in the app's private files
         * directory.
         */
        const val UPDATE_CONFIG_FILE_NAME = "update_config.json"
        const val FILTER_CONFIG_FILE_NAME = "filter.json"
        const val FONT_ANIM_CONFIG_FILE_NAME = "font_anim.json"
        const val FONT_CONFIG_FILE_NAME = "font.json"
        const val MUSIC_CONFIG_FILE_NAME = "music.json"
        const val TEMPLATE_CONFIG_FILE_NAME = "template.json"

        /**
         * Message codes matched by handleMessage's when, so each value must stay distinct.
         */
        const val MSG_QUERY_PURCHASES = 1
        const val MSG_CHECK_PURCHASED_ITEMS = 17
        const val MSG_CHECK_PURCHASED_ITEMS_COMPLETED = 19
        const val MSG_EFFECT_CONFIG_UPDATED = 49
        const val MSG_EFFECT_CONFIG_UPDATED_COMPLETED = 51
        const val MSG_FONT_CONFIG_UPDATED = 65
        const val MSG_FONT_CONFIG_UPDATED_COMPLETED = 67
        const val MSG_FILTER_CONFIG_UPDATED = 81
        const val MSG_FILTER_CONFIG_UPDATED_COMPLETED = 83
        const val MSG_TEMPLATE_CONFIG_UPDATED = 97
        const val MSG_TEMPLATE_CONFIG_UPDATED_COMPLETED = 99
        const val MSG_MUSIC_CONFIG_UPDATED = 113
        const val MSG_MUSIC_CONFIG_UPDATED_COMPLETED = 115
        const val MSG_FONT_ANIM_CONFIG_UPDATED = 129
        const val MSG_FONT_ANIM_CONFIG_UPDATED_COMPLETED = 131
        const val MSG_UPDATE_CONFIG_DOWNLOADED = 209
        const val MSG_NETWORK_UNAVAILABLE = 240

        /**
         * Created on first access under a lock, so concurrent first calls still get a single
         * instance.
         */
        val instance: CloudStoreManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CloudStoreManager() }

        /**
         * Exposed to Java callers under the name instanceOf.
         */
        @JvmName("instanceOf")
        fun getInstance(): CloudStoreManager = instance

        /**
         * Read once when the companion is initialized, so MyApplication.appContext must already be
         * set by then, and later changes to it are not seen.
         */
        @JvmField
        val appContext: Context = MyApplication.appContext

        /**
         * Returns the path whether or not the file exists; callers check exists themselves.
         */
        fun getUpdateConfigFile(): File = appContext.getFileStreamPath(UPDATE_CONFIG_FILE_NAME)
    }

}
