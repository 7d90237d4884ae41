package unnamed

import android.content.Context
import android.view.View

/**
 * Hears how one card slot's load went: the card's view goes into the slot; a failed load drops the
 * slot and asks again after the fail-refresh interval, unless the slot is excluded or the manager
 * was destroyed (as [TimedMessageTask] does for interstitials).
 */
class CardRequestListener(private val manager: CardAdManager, private val slot: CardAdManager.CardSlot) :
    ViewBinder {
    override fun attachTo(context: Context, view: View) {
        slot.cardView = view
    }

    override fun onLoaded(context: Context) {
        manager.lastLoadTimes.put(slot.cardType, System.currentTimeMillis())
        manager.refreshHandler.removeMessages(slot.cardType)
    }

    override fun onOpened(context: Context) {}

    override fun onClicked(context: Context) {}

    override fun onFailed(context: Context, result: AdFailure) {
        if (manager.destroyed) {
            return
        }
        if (manager.cardSlots.get(slot.cardType) === slot) {
            manager.cardSlots.remove(slot.cardType)
        }
        if (!manager.excludedSlots.contains(slot.cardType.toString())) {
            manager.refreshHandler.removeMessages(slot.cardType)
            manager.refreshHandler.sendEmptyMessageDelayed(slot.cardType, manager.failRefreshInterval)
        }
    }
}
