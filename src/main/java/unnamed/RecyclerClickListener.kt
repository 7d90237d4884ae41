/*
 * Gives each attached row the same pair of click listeners, which look up the row's holder and
 * binding adapter position and pass them to whichever callback is set at that moment, so callbacks
 * may be swapped at any time.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import videostory.template.animatedstorymaker.R

/**
 * Taps and long presses on a RecyclerView's rows, reported with the row's holder and position.
 * [attach] keeps one instance per RecyclerView (in a view tag).
 */
class RecyclerClickListener private constructor(private val recyclerView: RecyclerView) {

    interface ItemClickListener {
        fun onItemClick(parent: RecyclerView, holder: RecyclerView.ViewHolder, position: Int, child: View)
    }

    interface LongClickListener {
        fun onItemLongClick(parent: RecyclerView, holder: RecyclerView.ViewHolder, position: Int, child: View): Boolean
    }

    @JvmField
    var onItemClickListener: ItemClickListener? = null
    @JvmField
    var onItemLongClickListener: LongClickListener? = null

    private val clickListener = View.OnClickListener { v ->
        val holder = recyclerView.getChildViewHolder(v)
        // bindingAdapterPosition may be NO_POSITION (-1) while an adapter update is pending; it is
        // passed on as is.
        onItemClickListener?.onItemClick(recyclerView, holder, holder.bindingAdapterPosition, v)
    }

    private val longClickListener = View.OnLongClickListener { v ->
        val holder = recyclerView.getChildViewHolder(v)
        // With no long-click callback this returns false, leaving the press unconsumed.
        onItemLongClickListener?.onItemLongClick(recyclerView, holder, holder.bindingAdapterPosition, v) ?: false
    }

    init {
        // The tag lets attach() hand back this instance instead of adding a second set of child
        // listeners.
        recyclerView.setTag(R.id.recycler_click_listener, this)
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // These are set on every attach, so recycled and newly added rows get them too;
                // they replace any click listener the row set itself.
                view.setOnClickListener(clickListener)
                view.setOnLongClickListener(longClickListener)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })
    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: LongClickListener?) {
        onItemLongClickListener = listener
    }

    companion object {
        /**
         * Reuses the tagged instance, else builds one.
         */
        @JvmStatic
        fun attach(recyclerView: RecyclerView): RecyclerClickListener =
            recyclerView.getTag(R.id.recycler_click_listener) as? RecyclerClickListener
                ?: RecyclerClickListener(recyclerView)
    }
}
