/*
 * Coroutine job contract covering lifecycle queries (active, completed, cancelled), start, cancel,
 * join, attaching child handlers and registering completion handlers. It is looked up in a
 * CoroutineContext through the single Job.Key instance.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.DisposableHandle;

public interface Job extends CoroutineContext.Element {
    /**
     * Every Job shares this one key, so a context holds at most one Job element.
     */
    Job.Key Key = Job.Key.INSTANCE;

    DisposableHandle invokeOnCompletionHandler(UnaryFunction<? super Throwable, UnitValue> handler);

    boolean isCompleted();

    void cancel(CancellationException cause);

    CancellableHandler attachChild(TemplateItemListener child);

    Object join(Continuation2<? super UnitValue> continuation);

    boolean isActive();

    boolean isCancelled();

    DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately,
            UnaryFunction<? super Throwable, UnitValue> handler);

    CancellationException getCancellationException();

    boolean start();

    final class Key implements CoroutineContext.Key<Job> {
        public static final Job.Key INSTANCE = new Job.Key();

        static {
            Object handlerKey = CoroutineExceptionHandler.Key;
        }
    }
}
