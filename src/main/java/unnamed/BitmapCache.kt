package unnamed

import android.graphics.Bitmap
import android.util.LruCache
import java.lang.ref.SoftReference

/**
 * The filter thumbnails drawn so far: the last maxSize in lruCache, and those it let go while
 * they are still in memory in softCache.
 */
class BitmapCache(maxSize: Int) {
    val softCache = HashMap<String, SoftReference<Bitmap>>()
    val lruCache: LruCache<String, Bitmap> = object : LruCache<String, Bitmap>(maxSize) {
        override fun entryRemoved(evicted: Boolean, key: String, oldValue: Bitmap, newValue: Bitmap?) {
            if (evicted) {
                synchronized(softCache) {
                    softCache[key] = SoftReference(oldValue)
                }
            }
        }
    }
}

/** The thumbnail cache the filter lists share (store); dropped when the filter screen closes. */
class SharedState private constructor() {
    var store: BitmapCache? = null

    companion object {
        @JvmField
        val INSTANCE = SharedState()
    }
}
