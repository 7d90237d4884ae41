/*
 * Shows a tappable hint label above the filter list when run. It inflates the label, stores it in
 * the activity's hintText, and caps its width to the room beside the list. It then pins the
 * label's start and bottom to the list inside the root constraint layout, and the label removes
 * itself from that layout when tapped.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.activity.EditActivity
import videostory.template.animatedstorymaker.R

class TipViewRunnable(val activity: EditActivity): Runnable {

      override fun run() {
        activity.hintText = LayoutInflater.from(activity).inflate(R.layout.co, null) as? TextView
        activity.hintText?.run {
          // addView throws if the child already has a parent, so any parent is detached first.
          if (parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
          }
          // Limit the hint to the space between the filter list and the screen edge
          val dx: Int
          // In right-to-left layouts the list's right edge gives the free width; otherwise it is
          // the screen width minus the list's left edge, and both subtract the same margin
          // dimension.
          if (ColorUtils2.isRtl(activity)) {
            dx = activity.findViewById<RecyclerView>(R.id.qf).right - AppUtils.getDimensionPixelSize2(R.dimen.nt)
          } else {
            dx = AppUtils.getScreenWidth() - activity.findViewById<RecyclerView>(R.id.qf).left - AppUtils.getDimensionPixelSize2(R.dimen.nt)
          }
          maxWidth = dx
          val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = R.id.qf
            bottomToTop = R.id.qf
          }
          activity.findViewById<ConstraintLayout>(R.id.lg).addView(this, params)
          setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
              // Inside the anonymous listener plain this is the listener, so this@run names the
              // hint label.
              activity.findViewById<ConstraintLayout>(R.id.lg).removeView(this@run)
            }
          })
        }
      }
}
