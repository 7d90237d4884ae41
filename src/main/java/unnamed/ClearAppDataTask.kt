package unnamed

import android.content.Context
import com.bumptech.glide.Glide

/**
 * On leaving the app: empties the image loader's disk cache (its memory cache is emptied when the
 * main screen is destroyed). Runs off the main thread, as the disk cache asks.
 */
class ClearAppDataTask(private val context: Context) : Runnable {
    override fun run() {
        Glide.get(context).clearDiskCache()
    }
}
