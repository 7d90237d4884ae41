package unnamed

import android.content.Context

/** On leaving the app: empties its cache folder (temporary files of the session). */
class ClearAppDataTask(private val context: Context) : Runnable {
    override fun run() {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
