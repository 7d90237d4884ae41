package unnamed

import android.graphics.Bitmap
import android.util.LruCache
import java.lang.ref.SoftReference

/**
 * The filter thumbnails drawn so far: the last maxSize in lruCache, and those it let go while
 * they are still in memory in softCache. SharedState keeps the one the filter lists share.
 */
class BitmapCache(@JvmField val maxSize: Int) {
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
