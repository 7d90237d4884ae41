/*
 * Places two buttons on corners of the current Lottie layer's outline and, when flag is false,
 * shows or hides a background layout depending on the mask state. run() reads the corner points
 * directly on whatever thread calls it. It then launches a coroutine on Dispatchers.Main in the
 * activity's lifecycleScope, which converts the points and changes the views there. The converted
 * corners are appended to the caller's points list, so the caller sees them too.
 */
package com.jalralin.collagemaker.activity

import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.jalralin.collagemaker.utils.DensityUtils
import com.jalralin.collagemaker.widget.TemplateMaskView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import videostory.template.animatedstorymaker.R

/**
 * points receives the converted canvas corners. A flag of false also refreshes the background
 * layout, while true or null skips that step.
 */
class DrawEditDelRunnable (
    private val activity: EditActivity,
    val points: MutableList<PointF>,
    val flag: Boolean?
        ) : Runnable {
    override fun run() {

        var srcPoints: MutableList<PointF>? = null
        val lottieLayer = activity.lottieLayer
        // A missing layer or a missing preComId yields 0, which selects the boxPoints branch.
        val precompId = lottieLayer?.preComId() ?: 0L
        if (precompId> 0L) {

            val lottieLayer = activity.lottieLayer
            srcPoints = lottieLayer?.preComRectPoints()
        } else {
            val lottieLayer = activity.lottieLayer
            // srcPoints stays null when there is no layer, so nothing is converted below.
            srcPoints = lottieLayer?.boxPoints()
        }


        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Only a four-corner outline is converted. Each percent point is mapped to canvas
            // coordinates with activity.tempRect and appended in order, so indices 1 and 3 keep
            // the source corner order.
            if (srcPoints?.size == 4) {
                srcPoints.forEach { srcpoint ->
                    val lottieLayer = activity.lottieLayer
                    lottieLayer?.let { lottielayer ->
                        points.add(
                            PointF(
                                lottielayer.convertPercentPoint2CanvasPoint(
                                    srcpoint,
                                    activity.tempRect
                                )
                            )
                        )
                    }
                }
            }
            // This checks the list's total size, so entries present before run() also count. With
            // exactly four, the view with id f4 is centred on corner 1 and the view with id f3 on
            // corner 3. For example, if 24dp converts to 48px, btnWidth is 24, and a corner at
            // (300, 500) gives a translation of (276, 476).
            if (points.size == 4) {
                val btnWidth = DensityUtils.dip2px(activity, 24f) / 2
                activity.findViewById<AppCompatImageView>(R.id.f4).apply {
                    translationX = points.get(1).x - btnWidth
                    translationY = points.get(1).y - btnWidth
                }

                activity.findViewById<ImageView>(R.id.f3).apply {
                    translationX = points.get(3).x - btnWidth
                    translationY = points.get(3).y - btnWidth
                }

            }

            // Layout ug is shown only for template type 120 when the mask view tv has a non-null
            // borderPath; otherwise it is set to GONE. Visibility is written only when it differs.
            if (flag == false) {
                var maskIsOk = false
                val layoutBg = activity.findViewById<FrameLayout>(R.id.ug)
                if (activity.viewModel.templateType == 120 &&
                    activity.findViewById<TemplateMaskView>(R.id.tv).borderPath != null
                ) {
                    maskIsOk = true

                }
                layoutBg?.let {
                    val targetStatus =
                        if (maskIsOk) View.VISIBLE else View.GONE
                    if (it.visibility != targetStatus)
                        it.visibility = targetStatus
                }
            }
        }

    }
}
