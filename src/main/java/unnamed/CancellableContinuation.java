/*
 * Extends Continuation2 with the operations a cancellable suspension uses: tryResume returning an
 * Object, a cancellation handler hook and an undispatched resume on a given dispatcher. It also
 * declares the methods c, f and g.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public interface CancellableContinuation<T> extends Continuation2<T> {
    public Object tryResume(T data, Object idempotent);

    public void invokeOnCancellation(UnaryFunction<? super Throwable, UnitValue> handler);

    public Object c(T data, Object idempotent, UnaryFunction<? super Throwable, UnitValue> exceptionFactory);

    public void resumeUndispatched(CoroutineDispatcher dispatcher, T data);

    public boolean f(Throwable cause);

    public void g(Object data);
}
