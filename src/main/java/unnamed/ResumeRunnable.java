/*
 * When run, resumes the stored continuation through resumeUndispatched, with the given dispatcher
 * and UnitValue.INSTANCE. The cast to accept exactly UnitValue holds, since the parameter accepts
 * any supertype of UnitValue.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ResumeRunnable implements Runnable {

    public final CoroutineDispatcher job;

    public final CancellableContinuation<UnitValue> continuation;

    public ResumeRunnable(CoroutineDispatcher job, CancellableContinuation<? super UnitValue> continuation) {
        this.job = job;
        this.continuation = (CancellableContinuation<UnitValue>) continuation;
    }

    @Override
    public void run() {
        continuation.resumeUndispatched(job, UnitValue.INSTANCE);
    }
}
