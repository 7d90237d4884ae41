/*
 * Restates the coroutine continuation contract: a context, plus resumeWith taking the raw result
 * object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface Continuation2<T> extends Continuation<T> {
    public CoroutineContext getContext();

    public void resumeWith(Object result);
}
