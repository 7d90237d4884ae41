/*
 * An IllegalStateException carrying a message and an optional cause; errorCode is the constant 0.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class CoroutineStateException extends IllegalStateException {
    public static final int errorCode = 0;

    public CoroutineStateException(String p, @Nullable Throwable t) {
        super(p, t);
    }
}
