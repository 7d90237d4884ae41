/*
 * Exposes one shared LruCache, through the static instance, that maps string keys to
 * LottieComposition objects.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ValueCache {
    public static final ValueCache instance = new ValueCache();
    /**
     * With the default sizeOf each entry counts as 1, so at most 20 compositions are held before
     * the least recently used is evicted.
     */
    public final LruCache<String, LottieComposition> cache = new LruCache<>(20);

    @VisibleForTesting
    public ValueCache() {
    }

}
