package unnamed

/** The Pro page as its presenter sees it. */
interface SubscribeProView {
    /** The store's prices were saved ("iab" <sku>_price). */
    fun onPricesUpdated()

    /** A purchase ended: [monthly] is true when the Pro subscription is now owned. */
    fun onProUnlocked(monthly: Boolean)
}
