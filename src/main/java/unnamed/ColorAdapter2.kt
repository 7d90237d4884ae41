/*
 * Shows a list of color ints as swatches, with an extra custom-color swatch at position 0, so each
 * adapter position is one more than its index in colors. Callers change the selection through
 * setSelectedIndex, setSelectedColor or selectClosestColor. These store the state in the public
 * fields and rebind only the positions affected. onBindViewHolder then reads those fields and
 * style to size, color and highlight each swatch, and tags each view with its color, or
 * Int.MAX_VALUE for the custom swatch.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.widget.ImageBorderView
import videostory.template.animatedstorymaker.R

// Position 0 is the custom color item; the colors list starts at position 1.
class ColorAdapter2(var colors: List<Int>, var style: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Looks up the border and card views once, when the holder is created, so binding does not
     * search the view tree again.
     */
    class SwatchHolder(view: View) : RecyclerView.ViewHolder(view) {
        val border: ImageBorderView
        val cardView: CardView

        init {
            border = view.findViewById(R.id.wh)
            cardView = view.findViewById(R.id.fa)
        }
    }

    // -20 means no custom color has been set
    @JvmField
    var selectedColor: Int = -20
    /**
     * Holds an adapter position, not a colors index: 0 is the custom swatch and colors[k] is at k
     * + 1.
     */
    @JvmField
    var selectedIndex: Int = -1

    override fun getItemCount(): Int {
        // The extra one is the custom swatch at position 0.
        return colors.size + 1
    }

    fun setSelectedColor(color: Int) {
        if (selectedColor != color) {
            selectedColor = color
            // Only position 0 shows selectedColor, so only it is rebound; passing the current
            // color again does nothing.
            notifyItemChanged(0)
        }
    }

    fun setSelectedIndex(index: Int) {
        val previous: Int = selectedIndex
        selectedIndex = index
        // Both the old and new positions are rebound so the old highlight clears; there is no
        // equality check, so reselecting the same index rebinds it twice.
        notifyItemChanged(previous)
        notifyItemChanged(index)
    }

    fun selectClosestColor(color: Int) {
        // Prefers an exact match; otherwise falls back to the nearest color by
        // ColorUtils2.colorDistance, with the result shifted by one into an adapter position.
        var index: Int = colors.indexOf(color)
        if (index != -1) {
            setSelectedIndex(index + 1)
        } else {
            var minDistance = 100000.0
            for ((position, candidate) in colors.withIndex()) {
                val distance: Double = ColorUtils2.colorDistance(candidate, color)
                // The strict less-than keeps the earliest of equally near colors.
                if (distance < minDistance) {
                    index = position
                    minDistance = distance
                }
            }
            // Index is still -1 only when colors is empty or every distance is at least 100000,
            // and then the selection is left unchanged.
            if (index != -1) {
                setSelectedIndex(index + 1)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val swatchHolder = holder as? SwatchHolder
        if (swatchHolder == null)
            return

        val params = swatchHolder.cardView.layoutParams as FrameLayout.LayoutParams
        if (style == 100) {
            params.width = AppUtils.getDimensionPixelSize2(R.dimen.oo)
            params.height = AppUtils.getDimensionPixelSize2(R.dimen.oz)
        } else if (style == 101) {
            params.width = AppUtils.getDimensionPixelSize2(R.dimen.oj)
            params.height = AppUtils.getDimensionPixelSize2(R.dimen.oj)
        }

        val layoutParams: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Margins, image and background are reset on every bind because holders are recycled;
        // otherwise the custom swatch's 20dp margin and icon would carry over to plain swatches.
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = AppUtils.dpToPx(8.0f)
        swatchHolder.border.setImageResource(0)
        swatchHolder.border.background = null
        swatchHolder.border.enableBorder = true
        swatchHolder.border.setScaleType(ImageView.ScaleType.CENTER)
        if (i != 0) {
            // Position i shows colors[i - 1]; for example, position 3 shows colors[2].
            holder.itemView.setTag(colors.get(i - 1))
            swatchHolder.border.setBackgroundColor(colors.get(i - 1))
        } else {
            layoutParams.leftMargin = AppUtils.dpToPx(20.0f)
            holder.itemView.setTag(Int.MAX_VALUE)
            swatchHolder.border.setImageResource(R.drawable.hy)
            if (selectedColor != -20) {
                swatchHolder.border.setBackgroundColor(selectedColor)
                // When isDarkColor reports a light color, the hz icon replaces hy.
                if (!ColorUtils2.isDarkColor(selectedColor)) {
                    swatchHolder.border.setImageResource(R.drawable.hz)
                }
            } else {
                swatchHolder.border.setBackgroundColor(AppUtils.getColor2(R.color.cm))
            }
        }
        val layoutParams2: ViewGroup.LayoutParams = swatchHolder.cardView.layoutParams
        // The unselected branch resets elevation and scale so that a recycled view does not keep
        // an earlier highlight.
        if (selectedIndex == i) {
            swatchHolder.border.hasSelected = true
            swatchHolder.cardView.setCardElevation(AppUtils.dpToPx(3.0f).toFloat())
            if (style == 100) {
                swatchHolder.cardView.setScaleY(1.1162791f)
                layoutParams2.height = AppUtils.getDimensionPixelSize2(R.dimen.oz)
            } else if (style == 101) {
                layoutParams2.height = AppUtils.dpToPx(35.0f)
                swatchHolder.cardView.setScaleY(0.974359f)
            }
        } else {
            swatchHolder.border.hasSelected = false
            swatchHolder.cardView.setCardElevation(0.0f)
            if (style == 100) {
                layoutParams2.height = AppUtils.getDimensionPixelSize2(R.dimen.oz)
            } else if (style == 101) {
                layoutParams2.height = AppUtils.dpToPx(30.0f)
            }
            swatchHolder.cardView.setScaleY(1.0f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every position uses the same layout; RecyclerView attaches the view itself, hence false.
        return SwatchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.c3, parent, false))
    }
}
