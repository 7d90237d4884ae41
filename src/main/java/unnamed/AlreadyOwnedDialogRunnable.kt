package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import videostory.template.animatedstorymaker.R

/** Tells the person that the item they tried to buy is already theirs. */
class AlreadyOwnedDialogRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.start_item_already_owned)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
