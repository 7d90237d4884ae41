/*
 * Turns user-driven seek bar moves into speed values for a listener and hides the speed panel on
 * request. The panel and bar fields are set from outside after construction. Hiding the panel also
 * clears the frame adapter's speed-editing flag and refreshes it, which needs the activity to be a
 * VideoTrimActivity.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.SeekBar
import com.jalralin.collagemaker.activity.VideoTrimActivity
import com.torsavia.videoglitch.edit.bean.VideoBean
import com.torsavia.videoglitch.utils.widget.TextSeekBar

class SpeedSeekBarHelper(
    @JvmField val activity: Activity,
    @JvmField val videoBean: VideoBean,
    val onSpeedChangeListener: OnSpeedChangeListener
) : SeekBar.OnSeekBarChangeListener {

    interface OnSpeedChangeListener {
        fun onSpeedChanged(newSpeed: Float)
    }

    @JvmField
    var speedSeekBar: TextSeekBar? = null
    @JvmField
    var speedPanel: View? = null

    /**
     * Returns true only when it actually hid a visible panel; a null or already hidden panel
     * returns false and changes nothing.
     */
    fun hideSpeedPanel(): Boolean {
        return when (speedPanel) {
            null -> false
            else -> {
                if (speedPanel!!.visibility != View.VISIBLE) {
                    false
                } else {
                    speedPanel?.visibility = View.GONE
                    val trimActivity = activity as VideoTrimActivity
                    val adapter = trimActivity.frameAdapter
                    if (adapter != null) {
                        adapter.isEditingSpeed = false
                    }
                    adapter?.notifyDataSetChanged()
                    true
                }
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser) {
            return
        }
        // Maps progress to (progress + 5) / 10, so 5 gives 1.0 and 15 gives 2.0; changes made from
        // code are ignored.
        onSpeedChangeListener.onSpeedChanged((progress + 5) / 10f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
