/*
 * Gives a bitmap to the activity's GPU image view and asks for a redraw. It touches views, so run
 * belongs on the main thread.
 */
package unnamed

import android.graphics.Bitmap
import com.jalralin.collagemaker.activity.VideoFilterActivity
import jp.co.cyberagent.android.gpuimage.GPUImageView
import videostory.template.animatedstorymaker.R

class ShowBitmapAction(
    private val activity: VideoFilterActivity,
    private val bitmap: Bitmap
) {
    fun run() {
        activity.findViewById<GPUImageView>(R.id.js).setImage(bitmap)
        activity.findViewById<GPUImageView>(R.id.js).requestRender()
    }
}
