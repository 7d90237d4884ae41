/*
 * Decodes the activity's media image, applies its rotation, mirroring and mask crop, and builds
 * the filter list from the result. If the activity has no texture yet (textureId -1), a first
 * decode with the options as passed is shown in the GPU view. A second decode, downsampled toward
 * reqWidth by reqHeight, feeds a new VideoFilterAdapter. That adapter is installed, set to the
 * current left filter and scrolled into view. All view work runs inside Dispatchers.Main.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.activity.VideoFilterActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videostory.template.animatedstorymaker.R

class FilterImageLoader(
    private val activity: VideoFilterActivity,
    private val options: BitmapFactory.Options,
    private val reqWidth: Int,
    private val reqHeight: Int
) {

    suspend fun load() {
        // Show the source image in the GPU view before the filter list is built
        if (activity.textureId == -1) {
            val previewBitmap = ImageUtils.decodeUriWithRetry(AppUtils.appContext, activity.mediaUri, options, 1)

            previewBitmap?.let { bmp ->
                var rotatedBmp: Bitmap? = if (!bmp.isRecycled) {
                    if (activity.degree != 0 || activity.mirror) {
                        rotateAndMirror(bmp)
                    } else {
                        bmp
                    }
                } else {
                    bmp
                }

                activity.maskRect?.let { maskRect ->
                    rotatedBmp = ImageUtils.cropBitmap(rotatedBmp, maskRect)
                }

                // The var is copied to a val so the null and recycled checks hold inside the
                // main-thread block.
                val shownBmp = rotatedBmp
                if (shownBmp != null && !shownBmp.isRecycled) {
                    withContext(Dispatchers.Main) {
                        ShowBitmapAction(activity, shownBmp).run()
                    }
                }
            }
        }

        // Now load the filter preview bitmap
        options.inSampleSize = ImageUtils.calculateInSampleSize(
            reqWidth,
            reqHeight,
            options.outWidth,
            options.outHeight
        )

        // This reuses the same options object, now with inSampleSize set, so the decode is
        // downsampled.
        val decoded = ImageUtils.decodeUriWithRetry(AppUtils.appContext, activity.mediaUri, options, 1)
        var finalBitmap = decoded?.let {
            if (!it.isRecycled && (activity.degree != 0 || activity.mirror)) {
                rotateAndMirror(it)
            } else it
        }

        activity.maskRect?.let { maskRect ->
            finalBitmap = ImageUtils.cropBitmap(finalBitmap, maskRect)
        }

        withContext(Dispatchers.Main) {
            // The loading indicator is hidden even when decoding failed.
            activity.runOnUiThread(HideLoadingTask(activity))

            val rotatedOrOriginal = finalBitmap
            // A null or recycled bitmap leaves the earlier adapter, if any, in place.
            if (rotatedOrOriginal?.isRecycled == false) {
                val adapter = VideoFilterAdapter(
                    activity,
                    activity.filterItems,
                    rotatedOrOriginal,
                    activity.mediaUri.toString(),
                    activity.isSubscribed,
                    Matrix()
                )
                activity.filterAdapter = adapter

                val rvFilter = activity.findViewById<RecyclerView>(R.id.iy)
                rvFilter.adapter = activity.filterAdapter

                activity.filterAdapter?.apply {
                    // This must come before the scroll, which reads the selectedPosition it sets.
                    selectFilterByKey(activity.filterProperty.leftFilterName)

                    (rvFilter.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(selectedPosition, activity.centerOffset)
                }
            }
        }
    }

    /**
     * Rotates about the centre, then flips horizontally about the same point. Because postScale
     * follows the rotation, the flip acts on the rotated image's x axis.
     */
    private fun rotateAndMirror(src: Bitmap): Bitmap? {
        val matrix = Matrix().apply {
            val cx = src.width / 2f
            val cy = src.height / 2f
            postRotate(activity.degree.toFloat(), cx, cy)
            if (activity.mirror) {
                postScale(-1f, 1f, src.width / 2f, src.height / 2f)
            }
        }
        return ImageUtils.transformBitmap(src, matrix)
    }
}
