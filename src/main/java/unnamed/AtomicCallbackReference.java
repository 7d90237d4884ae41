/*
 * Holds a single callback in an atomic reference that can be passed around as a Cancellable.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicCallbackReference extends AtomicReference<Callback> implements Cancellable {
    public AtomicCallbackReference(Callback callback) {
        super(callback);
    }
}
