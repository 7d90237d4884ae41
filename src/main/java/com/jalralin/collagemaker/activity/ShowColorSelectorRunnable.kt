/*
 * Opens a colour-picker overlay over a snapshot of the current player frame. run() launches in the
 * activity's lifecycleScope, captures the frame at the current position, and continues only with a
 * non-null, unrecycled bitmap. All view work then runs on Dispatchers.Main. The picker view g2 is
 * shown, tagged with the asset and given a wrapping listener. It is then sized to fit the screen
 * at the bitmap's aspect ratio and picks the colour at its centre.
 */
package com.jalralin.collagemaker.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalralin.collagemaker.utils.ScreenUtils
import com.jalralin.collagemaker.widget.ColorSelectionView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.renrerix.asset.LottieTemplateTextAsset
import videostory.template.animatedstorymaker.R
import kotlin.math.roundToInt

/**
 * listener receives every colour change the picker reports; asset is passed to restoreTextLayout
 * when a change finishes.
 */
class ShowColorSelectorRunnable(
    private val activity: EditActivity,
    val asset: LottieTemplateTextAsset?,
    val listener: ColorSelectionView.OnColorChangeListener,
    val index: Int
) : Runnable {

    override fun run() {
        activity.lifecycleScope.launch {
            // captureFrame may return null, and a recycled bitmap is rejected too, since it can no
            // longer be drawn.
            val d = activity.player.captureFrame(activity.player.currentPosition())
            if (d != null && !d.isRecycled) {
                withContext(Dispatchers.Main) {
                        val colorSelectionView =
                            activity.findViewById<ColorSelectionView>(R.id.g2)
                        colorSelectionView?.let {
                            // Visibility is written only when the view is not already VISIBLE.
                            if (it.visibility != View.VISIBLE)
                                it.visibility = View.VISIBLE
                        }

                        activity.findViewById<ColorSelectionView>(R.id.g2).apply {
                            this.tag = asset
                            // The wrapper forwards each change, finished or not, to the supplied
                            // listener first. Once a change is finished, it also restores the
                            // asset's text layout.
                            this.listener = object : ColorSelectionView.OnColorChangeListener {

                                override fun onColorChanged(color: Int, finished: Boolean) {
                                    this@ShowColorSelectorRunnable.listener.onColorChanged(color, finished)
                                    if (finished) {
                                        activity.restoreTextLayout(asset)
                                    }
                                }
                            }
                            this.bitmap = d
                            val bmpRatio = d.width.toFloat() / d.height
                            val lp = this.layoutParams
                            val sw = ScreenUtils.screenWidth(this.context).toFloat()
                            val sh = ScreenUtils.screenHeight(this.context).toFloat()

                            val ratio = sw / sh
                            // Fit-inside sizing: a screen that is relatively wider than the bitmap
                            // limits the size by height, otherwise by width. For example, a
                            // 1080x1920 screen (ratio 0.5625) with a 720x1600 frame (ratio 0.45)
                            // takes this branch: scale 1.2, height 1920, width
                            // round(0.45*1920)=864.
                            if (ratio > bmpRatio) {
                                this.scale = sh / d.height
                                lp.height = sh.toInt()
                                lp.width = (bmpRatio * lp.height).roundToInt()
                            } else {
                                this.scale = sw / d.width
                                lp.width = sw.toInt()
                                lp.height = (lp.width / bmpRatio).roundToInt()
                            }

                            // The first pick point is the centre of the sized area, so pickColor
                            // runs with the touch point in the middle.
                            this.touchPoint.set(lp.width / 2.0f, lp.height / 2.0f)
                            this.pickColor()

                            // invalidate redraws the view with the new bitmap, scale and touch
                            // point.
                            this.invalidate()

                        }
                }
            }
        }
    }
}
