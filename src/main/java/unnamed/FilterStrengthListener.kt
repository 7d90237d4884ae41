/*
 * Turns strength-bar moves made by the user into the filter's alpha and redraws the filter screen.
 * Progress set from code is ignored.
 */
package unnamed

import android.widget.SeekBar
import com.jalralin.collagemaker.activity.VideoFilterActivity

/** The filter screen's strength bar (0..100): the filter's alpha (0..1), drawn at once. */
class FilterStrengthListener(private val activity: VideoFilterActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // For example, progress 75 gives an alpha of 0.75.
            activity.filterProperty.alpha = progress / 100f
            activity.updateFilter()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
