/*
 * Jumps a RecyclerView to a computed position while the activity's scroll listener is detached.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalralin.collagemaker.activity.VideoTrimActivity

class ScrollPositionRunnable(
    private val recyclerView: RecyclerView,
    private val activity: VideoTrimActivity,
    private val baseOffset: Int,
    private val position: Int,
    private val spanCount: Int
) : Runnable {

    override fun run() {
        // Detaching the listener first keeps this programmatic jump from reaching the activity's
        // scroll handling until the listener is re-added below.
        recyclerView.removeOnScrollListener(activity.scrollListener);
        if (position > 0) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // For example, position 7, baseOffset 1 and spanCount 4 give scrollPosition 8, so the
            // list scrolls to row 2 with offset 0. A position of 0 or less skips the scroll.
            val scrollPosition = position + baseOffset
            layoutManager.scrollToPositionWithOffset(
                scrollPosition / spanCount,
                scrollPosition % spanCount
            )

        }
        recyclerView.addOnScrollListener(activity.scrollListener)

    }

}
