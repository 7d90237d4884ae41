package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams

/** The purchase's product (Play Billing 4 lists them; this app sells one per purchase). */
val Purchase.sku: String
    get() = skus[0]

/**
 * The app's Play Billing client: purchase updates go to [updatedListener]; queries run as tasks
 * once the client is connected, and purchases found by [QueryPurchasesTask] go to
 * [purchasesListener]. Where the store is unavailable, tasks get its error result.
 */
class BillingManager(
    context: Context,
    updatedListener: PurchasesUpdatedListener,
    private val historyListener: PurchaseHistoryResponseListener?
) {
    interface PurchasesListener {
        fun onPurchasesResult(code: Int, purchases: List<Purchase>?)
    }

    var purchasesListener: PurchasesListener? = null

    val client: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(updatedListener).enablePendingPurchases().build()

    /** Tasks given while the client connects (it takes one connection attempt at a time). */
    private val waiting = ArrayList<BillingTask>()

    /** Runs [task] on a connected client; if connecting fails, [BillingTask.onFailed] gets the result. */
    fun execute(task: BillingTask) {
        if (client.isReady) {
            task.run()
            return
        }
        synchronized(waiting) {
            waiting.add(task)
            if (waiting.size > 1) return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                val tasks = synchronized(waiting) { ArrayList(waiting).also { waiting.clear() } }
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    historyListener?.let {
                        client.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, it)
                    }
                    tasks.forEach { it.run() }
                } else {
                    tasks.forEach { it.onFailed(result) }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    fun purchase(activity: Activity, sku: String, type: String) {
        execute(QuerySkuDetailsTask(this, listOf(sku), type) { result, list ->
            val details = list?.firstOrNull()
            if (result.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
            }
        })
    }

    /** A query that needs a connected client. */
    abstract class BillingTask(val manager: BillingManager) : Runnable {
        open fun onFailed(result: BillingResult) {
        }
    }
}

/** Asks the store for the details (price) of [skus] of [type]. */
class QuerySkuDetailsTask(
    manager: BillingManager,
    private val skus: List<String>,
    private val type: String,
    private val listener: com.android.billingclient.api.SkuDetailsResponseListener
) : BillingManager.BillingTask(manager) {
    override fun run() {
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build()
        manager.client.querySkuDetailsAsync(params, listener)
    }

    override fun onFailed(result: BillingResult) {
        listener.onSkuDetailsResponse(result, null)
    }
}

/** Asks the store for the subscriptions and in-app items owned, for the purchases listener. */
class QueryPurchasesTask(manager: BillingManager) : BillingManager.BillingTask(manager) {
    override fun run() {
        manager.client.queryPurchasesAsync(BillingClient.SkuType.SUBS) { subsResult, subs ->
            manager.client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, inApps ->
                val code = if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) subsResult.responseCode else result.responseCode
                manager.purchasesListener?.onPurchasesResult(code, subs + inApps)
            }
        }
    }

    override fun onFailed(result: BillingResult) {
        manager.purchasesListener?.onPurchasesResult(result.responseCode, null)
    }
}

/** Asks the store for the purchase history of [type]. */
class QueryPurchaseHistoryTask(
    manager: BillingManager,
    private val type: String,
    private val listener: PurchaseHistoryResponseListener
) : BillingManager.BillingTask(manager) {
    override fun run() {
        manager.client.queryPurchaseHistoryAsync(type, listener)
    }

    override fun onFailed(result: BillingResult) {
        listener.onPurchaseHistoryResponse(result, null)
    }
}
