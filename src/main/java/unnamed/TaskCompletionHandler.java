/*
 * Bridges one task's outcome into a CompletableTask. Completion of the source task is handed to
 * the executor as a TaskCompletionRunnable, while the success, failure and cancel callbacks each
 * settle taskSource with the matching outcome.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * A wrapper for a {@link SuccessContinuation} that will resolve a
 * {@link CompletableTask} using the results of a {@link TaskResult}.
 */
public final class TaskCompletionHandler<TResult, TContinuationResult> implements
        OnSuccessListener<TContinuationResult>,
        OnCompleteListener2<TResult>, FailureCallback, CancelListener {

    public final Executor executor;
    public final SuccessContinuation<TResult, TContinuationResult> continuation;
    public final CompletableTask<TContinuationResult> taskSource;

    public TaskCompletionHandler(
            @NonNull Executor executor,
            @NonNull SuccessContinuation<TResult, TContinuationResult> continuation,
            @NonNull CompletableTask<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public void onComplete(@NonNull TaskResult<TResult> task) {
        // The work runs on the given executor, not on the thread that reported completion.
        executor.execute(new TaskCompletionRunnable(this, task));
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        taskSource.setException(e);
    }

    @Override
    public void onSuccess(TContinuationResult success) {
        // Result, exception and cancellation each map to the one matching setter on taskSource.
        taskSource.setResult(success);
    }

    @Override
    public void onCancel() {
        taskSource.setCancelled();
    }
}
