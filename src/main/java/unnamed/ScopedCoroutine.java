/*
 * A coroutine that builds its block's continuation in the constructor but runs none of the block
 * until X is called. X then resumes it through the context's continuation interceptor.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class ScopedCoroutine extends ExceptionHandlingContinuation {
    /**
     * Created with this object as both the receiver scope and the completion, so the block's
     * result, or its exception, completes this coroutine.
     */
    public final Continuation<Unit> continuation;

    public ScopedCoroutine(CoroutineContext parentContext, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        super(parentContext, false);
        this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    /**
     * This is the start hook: before it runs, the block built in the constructor has not executed
     * at all.
     */
    @Override
    public void X() {
        Continuation<Unit> pending = this.continuation;
        try {
            // Starts the block by resuming with Unit.INSTANCE. Any throwable completes this
            // coroutine through resumeWith rather than escaping.
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(pending), Unit.INSTANCE);
        } catch (Throwable e) {
            this.resumeWith(ResultKt.createFailure(e));
        }

    }

}
