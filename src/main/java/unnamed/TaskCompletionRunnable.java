/*
 * Applies the handler's continuation to the finished task's result and passes the outcome to the
 * handler's task source. Errors become setException and cancellation becomes setCanceled. A
 * returned task gets the handler passed to its f, d and a calls, each with rr0.b.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TaskCompletionRunnable implements Runnable {
    public final pr0 continuation;
    public final TaskCompletionHandler taskSource;

    public TaskCompletionRunnable(TaskCompletionHandler taskCompletionHandler, pr0 task) {
        this.taskSource = taskCompletionHandler;
        this.continuation = task;
    }

    public final void run() {
        pr0 result;
        try {
            result = this.taskSource.continuation.then(this.continuation.k());
        } catch (nr0 e) {
            // An nr0 whose cause is an Exception reports that cause; any other nr0 is reported
            // itself.
            if (e.getCause() instanceof Exception) {
                this.taskSource.taskSource.setException((Exception) e.getCause());
            } else {
                this.taskSource.taskSource.setException(e);
            }
            return;
        } catch (CancellationException e) {
            this.taskSource.taskSource.setCanceled();
            return;
        } catch (Exception e) {
            this.taskSource.taskSource.setException(e);
            return;
        }
        // A null return is reported as an exception instead of being passed on.
        if (result == null) {
            this.taskSource.taskSource.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        result.f(rr0.b, this.taskSource);
        result.d(rr0.b, this.taskSource);
        result.a(rr0.b, this.taskSource);
    }
}
