/*
 * Stand-in for the native template renderer "littie-lib" (part of the Robolectric shadows in this
 * package, see ShadowLottieTemplate): the table of native handles. Each object the stand-in
 * keeps for the Java side lives under a handle, the long the Java classes hold as mNativePtr.
 */
package littielib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Handles {
    private static final AtomicLong next = new AtomicLong(1);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();

    private Handles() {
    }

    static long put(Object object) {
        long handle = next.getAndIncrement();
        objects.put(handle, object);
        return handle;
    }

    /**
     * The object under the handle, or null for 0, a released handle or one of another kind.
     */
    static <T> T get(long handle, Class<T> kind) {
        Object object = objects.get(handle);
        return kind.isInstance(object) ? kind.cast(object) : null;
    }

    static void remove(long handle) {
        objects.remove(handle);
    }
}
