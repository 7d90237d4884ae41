/*
 * True when the calling thread's looper is the main looper; threads without a looper get false.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadChecker {
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
