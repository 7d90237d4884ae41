package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/**
 * Stand-in for kotlinx.coroutines' AbstractCoroutine under the short name the coroutine copies
 * use (ExceptionHandlingContinuation, ScopedCoroutine): the library's coroutine does the work;
 * e is its context, and x and X are the copies' names for its handleJobException and onStart.
 */
public abstract class ar1<T> extends AbstractCoroutine<T> {
    public final CoroutineContext e;

    public ar1(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
        this.e = getContext();
    }

    public boolean x(Throwable exception) {
        return super.handleJobException(exception);
    }

    public void X() {
        super.onStart();
    }

    @Override
    protected final boolean handleJobException(Throwable exception) {
        return x(exception);
    }

    @Override
    protected final void onStart() {
        X();
    }
}
