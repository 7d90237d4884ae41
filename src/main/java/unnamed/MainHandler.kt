/*
 * Runs on the main looper. For MSG_GPU_TESTED it logs the message's object and saves it to the
 * private "story" preferences, and it ignores other codes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/** The main screen's handler: stores the GPU test's result as the "gpuModel" setting. */
class MainHandler(activity: Activity) : Handler(Looper.getMainLooper()) {
    /**
     * Queued messages don't keep the activity alive; once it is collected, they are dropped.
     */
    private val activityRef = WeakReference(activity)

    override fun handleMessage(msg: Message) {
        val activity = activityRef.get() ?: return
        if (msg.what == MSG_GPU_TESTED) {
            Logger.logInfo("GPUTest", "gpu: ${msg.obj}")
            activity.getSharedPreferences("story", Context.MODE_PRIVATE).edit()
                .putString("gpuModel", msg.obj as? String ?: "").apply()
        }
    }

    companion object {
        const val MSG_GPU_TESTED = 1
    }
}
