/*
 * Waits for a fixed number of tasks and completes completionSource once successes, failures and
 * cancellations add up to taskCount. Every counter changes under lock, and checkCompletion runs
 * inside that same lock after each update. Any failure takes precedence over cancellation, and
 * cancellation over success.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;

import javax.annotation.concurrent.GuardedBy;

public final class TaskCompletionCounter implements jr0, lr0, mr0 {
  public final int taskCount;
  public final ls0<Void> completionSource;

  public final Object lock = new Object();
  @GuardedBy("mLock")
  public int successCount;
  @GuardedBy("mLock")
  public int failureCount;
  @GuardedBy("mLock")
  public int cancelCount;
  /**
   * Each failure overwrites this, so the cause passed on is the most recent failure's.
   */
  @GuardedBy("mLock")
  public Exception firstException;
  @GuardedBy("mLock")
  public boolean cancelled;

  public TaskCompletionCounter(int taskCount, ls0<Void> completionSource) {
    this.taskCount = taskCount;
    this.completionSource = completionSource;
  }

  @GuardedBy("mLock")
  public final void checkCompletion() {
    // Fires only on exact equality. For example, taskCount 3 with 2 successes and 1 failure gives
    // "1 out of 3 underlying tasks failed". With taskCount 0 it never fires, since the check runs
    // only after a count rises.
    if ((successCount + failureCount + cancelCount) == taskCount) {
      if (firstException != null) {
        StringBuilder message = new StringBuilder(54);
        completionSource.q(new ExecutionException(message.append(failureCount).append
                (" out of ").append(taskCount).append(" underlying tasks failed").toString(),
                firstException));
      } else if (cancelled) {
        completionSource.s();
      } else {
        completionSource.r(null);
      }
    }
  }

  @Override
  public final void b() {
    synchronized (lock) {
      cancelCount++;
      cancelled = true;
      checkCompletion();
    }
  }

  @Override
  public final void onFailure(@NonNull Exception exception) {
    synchronized (lock) {
      failureCount++;
      firstException = exception;
      checkCompletion();
    }
  }

  @Override
  public final void onSuccess(Object obj) {
    synchronized (lock) {
      successCount++;
      checkCompletion();
    }
  }
}
