/*
 * Completion listener that passes a finished task, with its continuation and result source, to an
 * executor instead of handling it on the thread that completed the task.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener<TResult, TContinuationResult> implements OnCompleteListener2<TResult> {
    public final Executor executor;
    public final Continuation<TResult, TContinuationResult> continuation;
    public final TaskCompletionSource<TContinuationResult> completionSource;
    public ExecutorTaskListener(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation, @NonNull TaskCompletionSource<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(@NonNull Task2<TResult> task) {
        // Wraps this listener and the completed task in a TaskCompletionRunnable2 and submits it;
        // when it runs depends on the executor.
        executor.execute(new TaskCompletionRunnable2(this, task));
    }
}
