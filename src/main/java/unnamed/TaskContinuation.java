/*
 * Connects one task's completion to a continuation: a(task) wraps this object and the task in an
 * xr0 and submits it to the stored executor. onSuccess, onFailure and b pass their argument, if
 * any, straight to the completion source without involving the executor.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Completion listener that runs a continuation on an executor and forwards success, failure
 * and cancellation to a completion source.
 */
public final class TaskContinuation<TResult, TContinuationResult> implements js0<TResult>, mr0<TContinuationResult>, lr0, jr0 {
   public final Executor executor;
   public final hr0<TResult, pr0<TContinuationResult>> continuation;
   public final ls0<TContinuationResult> taskSource;

   public TaskContinuation(@NonNull Executor executor, @NonNull hr0<TResult, pr0<TContinuationResult>> continuation, @NonNull ls0<TContinuationResult> taskSource) {
      this.executor = executor;
      this.continuation = continuation;
      this.taskSource = taskSource;
   }

   @Override
   public final void a(@NonNull pr0<TResult> task) {
      // The task is passed on unchanged; what runs, and on which thread, depends on xr0 and the
      // executor given at construction.
      this.executor.execute(new xr0(this, task));
   }

   @Override
   public final void b() {
      this.taskSource.s();
   }

   @Override
   public final void onFailure(@NonNull Exception exception) {
      this.taskSource.q(exception);
   }

   @Override
   public final void onSuccess(TContinuationResult result) {
      this.taskSource.r(result);
   }
}
