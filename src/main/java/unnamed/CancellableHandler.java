/*
 * A DisposableHandle that can also be handed a Throwable through handleError.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

public interface CancellableHandler extends DisposableHandle {
    boolean handleError(Throwable th);
}
