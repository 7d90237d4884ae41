/*
 * Failure state for a cancelled continuation, with a resumed flag that can be changed atomically
 * through resumedUpdater.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.coroutines.Continuation;

public final class ResumableContinuation
        extends FailureState {
    private volatile int  _resumed = 0;
    public  ResumableContinuation(Continuation<?> continuation, Throwable exception, boolean handled) {
        // A null exception is replaced by a CancellationException naming the continuation, so the
        // cause passed to FailureState is never null.
        super(exception == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : exception, handled);
    }
    /**
     * The name must match the _resumed field exactly, and that field must stay a volatile int, or
     * newUpdater throws during class initialization.
     */
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ResumableContinuation.class, "_resumed");
}
