package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Posting to the main thread.
 */
public final class ThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }
}
