/*
 * Task completion hook that hands a completed task to a success listener on the given executor.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class OnCompleteListener<TResult> implements OnCompleteListener2<TResult> {
    public final Object lock = new Object();
    public final Executor executor;
    @GuardedBy("mLock")
    public OnSuccessListener<? super TResult> listener;

    public OnCompleteListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        // Tasks that are not complete are ignored.
        if (task.isComplete()) {
            // The listener is only checked for null under the lock. The dispatch to the executor
            // happens after the lock is released, wrapped in a ResultDispatcher built from this
            // object and the task.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }

            this.executor.execute(new ResultDispatcher(this, task));
        }
    }
}
