/*
 * Completes a CompletableTask exactly once, with either a result or an exception. Whichever try
 * method runs first under the task's lock wins, and later calls change nothing and return false.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class TaskCompletionSource2<TResult> {

    public final CompletableTask<TResult> task = new CompletableTask<>();

    public boolean trySetException(@NonNull Exception e) {
        CompletableTask<TResult> task = this.task;
        Objects.requireNonNull(task);
        AppUtils3.checkNotNull(e, "Exception must not be null");
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = e;
        }
        // Listeners are flushed after the lock is released, so their callbacks never run while the
        // lock is held.
        task.listenerQueue.flush(task);
        return true;
    }

    public boolean trySetResult(@Nullable TResult result) {
        CompletableTask<TResult> task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            // A null result is allowed and still counts as completion.
            task.result = result;
        }
        task.listenerQueue.flush(task);
        return true;
    }
}
