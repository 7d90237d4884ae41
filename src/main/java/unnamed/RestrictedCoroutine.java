/*
 * Continuation base for coroutines with restricted suspension. Its context is always
 * EmptyContext.INSTANCE. The constructor throws IllegalArgumentException for any non-null
 * completion with a different context; a null completion is accepted.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class RestrictedCoroutine extends BaseContinuationImpl {
    @Override
    public CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }

    public RestrictedCoroutine(Continuation2<Object> completion) {
        super(completion);
        if (completion != null) {
            CoroutineContext context = completion.getContext();
            if (!(context == EmptyContext.INSTANCE)) {
                throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
            }
        }
    }
}
