/*
 * Settles a race between a suspending caller and a resumer, deciding whether the result is
 * returned directly or dispatched later. _decision moves once from 0 to either 1 (awaitResult
 * suspended first) or 2 (doResume came first), and only through compareAndSet on decisionUpdater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SuspendContinuation<T> extends BaseCoroutine<T> {
    /**
     * The updater finds the field by its name "_decision", so renaming that field breaks the
     * updater.
     */
    public static final  AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(SuspendContinuation.class, "_decision");
    private volatile int _decision;

    public SuspendContinuation(CoroutineContext context, Continuation2<? super T> continuation) {
        super(context, continuation);
        this._decision = 0;
    }

    public final Object awaitResult() {
        while (true) {
            int i = _decision;
            // Undecided: try to claim suspension. If the CAS loses, the loop rereads the field,
            // sees 2 and takes the direct-result path.
            if (i == 0) {
                if (SuspendContinuation.decisionUpdater.compareAndSet(this, 0, 1)) {
                    return SuspendState.COROUTINE_SUSPENDED;
                }
            } else if (i == 2) {
                break;
            } else {
                throw new IllegalStateException("Already suspended".toString());
            }
        }

        // The resume came first, so the result is read now from getState. A FailureState is
        // rethrown, and anything else is returned as the value.
        Object r = StateUtils.unboxState(this.getState());
        if (!(r instanceof FailureState)) {
            return r;
        }
        throw SuspendContinuation.<RuntimeException>sneakyThrow(((FailureState)r).exception);
    }

    @Override
    public final void doResume(Object obj) {
        while (true) {
            int i = _decision;
            // The resume arrived before the caller suspended, so mark 2 and return; awaitResult
            // then reads the result itself.
            if (i == 0) {
                if (SuspendContinuation.decisionUpdater.compareAndSet(this, 0, 2)) {
                    return;
                }
            } else if (i == 1) {
                break;
            } else {
                throw new IllegalStateException("Already resumed".toString());
            }
        }

        // The caller has already suspended, so the result is resumed into the wrapped continuation
        // through its dispatch context.
        DispatchUtils.resumeCancellableWith(KotlinHelpers.getDispatchContext(this.continuation), KotlinHelpers.resultFor(obj, this.continuation), null, 2);
    }

    @Override
    public final void resumeWith(Object result) {
        this.doResume(result);
    }

    // rethrows the stored failure as it is, checked or not
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
