/*
 * Runs a Callable and settles the TaskCompletionSource with its return value, or with any
 * Exception the call throws, so whoever holds the matching Task sees the outcome.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class CallableTask implements Runnable {
    public final Callable callable;
    public final TaskCompletionSource deferred;

    public CallableTask(TaskCompletionSource task, Callable callable) {
        this.deferred = task;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            this.deferred.setResult(this.callable.call());
        } catch (Exception e) {
            this.deferred.setException(e);
        }
    }
}
