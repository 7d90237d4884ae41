/*
 * Backs a RecyclerView strip of color swatches. With hasHeader set, the list is a header cell at
 * 0, a custom-color cell at 1 and the colors from 2. Without it, the custom cell is at 0 and the
 * colors start at 1. setSelectedPosition and setSelectedColor store state and ask for rebinds, and
 * onBindViewHolder reads that state to style each cell.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.jalralin.collagemaker.widget.ImageBorderView

import videostory.template.animatedstorymaker.R

class ColorAdapter(var colors: MutableList<Int>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var selectedPosition: Int = -1
    @JvmField
    var hasHeader = true
    /**
     * -20 means no custom color has been chosen; while it holds, the custom cell shows the default
     * color resource instead.
     */
    private var selectedColor: Int = -20

    override fun getItemCount(): Int {
        // Counts the custom cell, and the header when hasHeader is set: 5 colors give 7 items with
        // a header and 6 without.
        return colors.size + if (hasHeader) 2 else 1
    }

    fun setSelectedColor(color: Int) {
        // Skips the rebind when the color is unchanged; otherwise only the custom cell, at 1 or 0,
        // is redrawn.
        if (selectedColor != color) {
            selectedColor = color
            notifyItemChanged(if (hasHeader) 1 else 0)
        }
    }

    fun setSelectedPosition(position: Int) {
        // Keeps the old position so that both the previously selected cell and the newly selected
        // cell rebind and swap their highlight.
        val i = selectedPosition
        selectedPosition = position
        notifyItemChanged(i)
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ColorViewHolder) {
            return
        }
        val itemView = holder.itemView
        // Margins, image, background and border are reset first because a recycled holder keeps
        // whatever its last bind set.
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = AppUtils.dpToPx(8f)
        holder.borderView.setImageResource(0)
        holder.borderView.background = null
        holder.borderView.setEnableBorder(true)
        holder.borderView.setScaleType(ImageView.ScaleType.CENTER)
        if (hasHeader) {
            if (position == 0) {
                layoutParams.leftMargin = AppUtils.dpToPx(20f)
                itemView.tag = 0
                holder.borderView.setBackgroundResource(
                    if (selectedPosition == 0) R.drawable.gl else R.drawable.gk
                )
            } else if (position != 1) {
                // Colors come after the header and custom cells, so position 2 shows colors[0].
                itemView.tag = colors[position - 2]
                holder.borderView.setBackgroundColor(colors[position - 2])
            } else {
                itemView.tag = 2147483647
                holder.borderView.setImageResource(R.drawable.hy)
                // The custom cell shows the chosen color; a dark color also switches the icon to
                // the alternate drawable.
                if (selectedColor != -20) {
                    holder.borderView.setBackgroundColor(selectedColor)
                    if (ColorUtils2.isDarkColor(selectedColor)) {
                        holder.borderView.setImageResource(R.drawable.hz)
                    }
                } else {
                    holder.borderView.setBackgroundColor(AppUtils.getColor2(R.color.cm))
                }
            }
        } else if (position == 0) {
            // Without a header the custom cell is first, so it takes the leading margin that the
            // header would otherwise have.
            layoutParams.leftMargin = AppUtils.dpToPx(20f)
            itemView.tag = 2147483647
            holder.borderView.setImageResource(R.drawable.hy)
            if (selectedColor != -20) {
                holder.borderView.setBackgroundColor(selectedColor)
                if (ColorUtils2.isDarkColor(selectedColor)) {
                    holder.borderView.setImageResource(R.drawable.hz)
                }
            } else {
                holder.borderView.setBackgroundColor(AppUtils.getColor2(R.color.cm))
            }
        } else {
            // Only the custom cell comes before the colors here, so position 1 shows colors[0].
            itemView.tag = colors[position - 1]
            holder.borderView.setBackgroundColor(colors[position - 1])
        }
        // The selected cell is raised and drawn 35dp tall; every other cell is flat and 30dp tall,
        // with scaleY reset in both cases.
        if (selectedPosition == position) {
            holder.borderView.setHasSelected(true)
            holder.cardView.cardElevation = AppUtils.dpToPx(3f).toFloat()
            holder.cardView.layoutParams.height = AppUtils.dpToPx(35f)
            holder.cardView.scaleY = 1.0f
            return
        }
        holder.borderView.setHasSelected(false)
        holder.cardView.cardElevation = 0.0f
        holder.cardView.layoutParams.height = AppUtils.dpToPx(30f)
        holder.cardView.scaleY = 1.0f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every position uses the same layout, so viewType is ignored.
        val inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.c5, parent, false)
        return ColorViewHolder(inflate)
    }

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val borderView: ImageBorderView = itemView.findViewById(R.id.wh)
        val cardView: CardView = itemView.findViewById(R.id.fa)

    }
}
