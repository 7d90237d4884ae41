/*
 * Closes the auto-filter tip when it is tapped: its view leaves the editor's layout, and the
 * editor stops holding it as its floating view.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalralin.collagemaker.activity.EditActivity
import videostory.template.animatedstorymaker.R

/** A tap on the auto-filter tip closes it. */
class AutoModeClickListener(val view: View, val activity: EditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<ConstraintLayout>(R.id.qr).removeView(view)
        // Compared by identity, so a different floating view the editor has since shown stays set.
        if (activity.floatingView === view) {
            activity.floatingView = null
        }
    }
}
