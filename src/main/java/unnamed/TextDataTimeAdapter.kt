/*
 * Binds each text effect to a TextRangeSeekBar row and relays the bar's events outward through
 * optional callbacks. Dragging the start thumb (tab 1) or end thumb (tab 2) writes the bean's
 * start or end. It then pushes the matching in or out frame, in nanoseconds, to the bean's Lottie
 * layer. The bean is marked modified only when that frame really changes. The adapter keeps the
 * most recently bound bar in textRangeSeekBar, and touch-end handling and selection changes act on
 * that bar.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.databinding.ItemLayoutTextDataTimeBinding
import com.torsavia.videoglitch.edit.widget.TextRangeSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TextDataTimeAdapter(
    val textDataList: List<TextEffectBean>,
    val recyclerViewAutoScrollListener: TextRangeSeekBar.AutoScrollListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ProgressRangeView.OnSeekBarChangeListener,
    TextRangeSeekBar.EffectChangeListener {

    var onItemSelectedCallback: ((TextEffectBean, TextDataTimeAdapter) -> Unit)? = null
    var onItemClickCallback: ((TextEffectBean, TextDataTimeAdapter) -> Unit)? = null
    var onItemLongPressCallback: ((TextEffectBean, TextDataTimeAdapter) -> Unit)? = null
    var onSeekEndCallback: (() -> Unit)? = null

    var textRangeSeekBar: TextRangeSeekBar? = null
    /**
     * 18dp converted to pixels, added on both sides of every row's width.
     */
    val edgePaddingPx = ScreenUtils.dpToPx(AppUtils.appContext, 18f)
    /**
     * Cleared after a 100 ms delay, only when changeSelectedIndex runs before any bar has been
     * bound.
     */
    var isAutoScrolling = true

    override fun onEffectReleased(textEffectBean: TextEffectBean?) {
        textEffectBean?.let {
            onItemSelectedCallback?.invoke(it, this)
        }
    }

    override fun onEffectResized(textEffectBean: TextEffectBean?, pos: Float) {
        onSeekEndCallback?.invoke()
    }

    override fun onProgressChanged(progressRangeView: ProgressRangeView?, whichTabSelected: Int, pos: Float) {
        // Falls back to the last bound bar when the event source is not a TextRangeSeekBar.
        val seekBar = progressRangeView as? TextRangeSeekBar ?: textRangeSeekBar
        when (whichTabSelected) {
            1 -> seekBar?.currentTextEffectBean?.let { bean ->
                bean.start = Math.round(bean.totalWidth * pos)
                val layer = bean.lottieLayer
                if (layer != null) {
                    val targetInFrame = TimeUtils.toNanos(bean.startTime.toLong())
                    // Comparing first keeps an unchanged in-frame from marking the bean modified.
                    if (layer.preComInFrameNs() != targetInFrame) {
                        bean.markModified()
                        bean.lottieLayer.setPreComInFrameNs(TimeUtils.toNanos(bean.startTime.toLong()))
                    }
                }
            }
            2 -> seekBar?.currentTextEffectBean?.let { bean ->
                if (bean.lottieLayer == null) return
                bean.end = Math.round(bean.totalWidth * pos)
                var targetOutFrame = TimeUtils.toNanos(bean.endTime.toLong())
                // Once endTime reaches duration, the out-frame is pinned to the whole template's
                // duration instead of endTime.
                if (bean.duration <= bean.endTime) {
                    targetOutFrame = AppState.templateState!!.template.durationTimeNs()
                }
                if (bean.lottieLayer.preComOutFrameNs() != targetOutFrame) {
                    bean.markModified()
                    bean.lottieLayer.setPreComOutFrameNs(targetOutFrame)
                }
            }
        }
    }

    override fun onTouchStarted(progressRangeView: ProgressRangeView?, whichTabSelected: Int) {
    }

    override fun onTouchEnded(progressRangeView: ProgressRangeView?, whichTabSelected: Int) {
        textRangeSeekBar?.currentTextEffectBean?.let { bean ->
            onItemClickCallback?.invoke(bean, this)
        }
        // A start (1) or end (2) thumb let go does as the whole bar's move does.
        if (whichTabSelected == 1 || whichTabSelected == 2) onSeekEndCallback?.invoke()
    }

    override fun onEffectLongPressed(textEffectBean: TextEffectBean?) {
        textEffectBean?.let {
            onItemLongPressCallback?.invoke(it, this)
        }
    }

    override fun getItemCount(): Int {
        return textDataList.size
    }

    fun changeSelectedIndex(position: Int) {
        // Runs on the main dispatcher; the redraw is requested for the next animation frame.
        GlobalScope.launch(Dispatchers.Main) {
            val seekBar = textRangeSeekBar
            if (seekBar != null) {
                seekBar.setCurrentSelectedIndex(position)
                textRangeSeekBar?.let { ViewCompat.postInvalidateOnAnimation(it) }
            } else if (isAutoScrolling) {
                delay(100)
                isAutoScrolling = false
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as TextDataTimeViewHolder
        val textEffectBean = textDataList[position]
        
        val params = vh.binding.textRangeSeekBar.layoutParams
        // Width is padding on each side plus the effect width; with 54 px padding and totalWidth
        // 400, the row is 508 px.
        params.width = edgePaddingPx + edgePaddingPx + textEffectBean.totalWidth
        vh.binding.textRangeSeekBar.layoutParams = params

        // The tag stores the adapter position this bar was bound for.
        vh.binding.textRangeSeekBar.tag = position
        vh.binding.textRangeSeekBar.setOnSeekBarChangeListener(this)

        val currentSeekBar = vh.binding.textRangeSeekBar
        ViewCompat.postInvalidateOnAnimation(currentSeekBar)
        // Each bind overwrites this reference, so it points to the latest bound row, which need
        // not be the selected one.
        textRangeSeekBar = currentSeekBar
        currentSeekBar.setRecyclerViewAutoScrollListener(recyclerViewAutoScrollListener)
        currentSeekBar.setOnClickBarListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLayoutTextDataTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextDataTimeViewHolder(binding)
    }

    inner class TextDataTimeViewHolder(val binding: ItemLayoutTextDataTimeBinding) :
        RecyclerView.ViewHolder(binding.textRangeSeekBar) {
        
        init {
            // Every holder receives the full list when it is created, not just its own item.
            binding.textRangeSeekBar.setTextDataList(textDataList)
        }
    }
}
