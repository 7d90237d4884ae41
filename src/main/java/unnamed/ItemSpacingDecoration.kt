/*
 * Sets only left and right offsets for a list of video file items: a wide gap where the item type
 * changes, a narrow gap between same-type neighbours, and a wide gap after the last item. Sides
 * are swapped for right-to-left layouts.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(context: Context, items: List<VideoFileInfo>) : RecyclerView.ItemDecoration() {
    val edgeSpacing = ColorUtils2.dpToPx(context, 2.0f).toInt()
    val itemSpacing = ColorUtils2.dpToPx(context, 10.0f).toInt()
    var firstItemPadded = true
    var items: List<VideoFileInfo> = items
    /**
     * Read once from the app context at construction, so a later change of layout direction is not
     * picked up.
     */
    val isRtl: Boolean = run {
        val configuration: Configuration = AppUtils.context.resources.configuration
        configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
   }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = (view.getLayoutParams() as RecyclerView.LayoutParams).getViewLayoutPosition()
        // Leading gap, worked for types [A, A, B] with firstItemPadded true: position 0 gets
        // itemSpacing, position 1 edgeSpacing, position 2 itemSpacing. Positions at or past
        // items.size get 0.
        val spacing: Int = when {
            position == 0 && firstItemPadded -> itemSpacing
            position - 1 < 0 || items.isEmpty() || position >= items.size -> 0
            items[position].type != items [position - 1].type-> itemSpacing
            else -> edgeSpacing
   }

        if (position == items.size - 1) {
           when {
                isRtl -> outRect.left = itemSpacing
                else -> outRect.right =itemSpacing
          }
        }
        when {
             isRtl -> outRect.right = spacing
             else -> outRect.left = spacing
        }

    }
}
