/*
 * A bitmap map held through soft references, so memory pressure can reclaim bitmaps, and bounded
 * in entry count by BitmapCache.maxSize.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class SoftBitmapCache extends LinkedHashMap<String, SoftReference<Bitmap>> {
    public final BitmapCache config;

    public SoftBitmapCache(BitmapCache config, int size, float vector, boolean sticky) {
        super(size, vector, sticky);
        this.config = config;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> entry) {
        // Checked after each insert. Once size exceeds maxSize, the eldest entry is dropped,
        // judged by access order when sticky is true.
        return size() > this.config.maxSize;
    }
}
