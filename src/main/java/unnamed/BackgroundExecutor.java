/*
 * Runs submitted jobs one after another on the given executor by chaining each job's Task onto the
 * Task held in lastTask, then storing a continuation of it as the new lastTask. Reads and writes
 * of lastTask happen under lock. The constructor sets a ThreadLocal flag on whichever thread runs
 * its first runnable, and checkBackgroundThread throws on any thread without that flag.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class BackgroundExecutor {
    public final Executor executor;
    public final Object lock;
    public Task<Void> lastTask;
    public final ThreadLocal<Boolean> isBackgroundThread;

    {
        lock = new Object();
        // Starts as an already completed Task, so the first submitted job is scheduled at once.
        this.lastTask = Tasks.forResult(null);
        this.isBackgroundThread = new ThreadLocal<>();
    }

    public BackgroundExecutor(Executor executor) {
        super();
        this.executor = executor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                isBackgroundThread.set(Boolean.TRUE);
            }
        });
    }

    public void checkBackgroundThread() {
        if (!Boolean.TRUE.equals(this.isBackgroundThread.get())) {
            throw new IllegalStateException("Not running on background worker thread as intended.");
        }
    }

    public <T> Task<T> submit(Callable<T> callable) {
        // Reading and replacing lastTask under one lock stops two concurrent submits from chaining
        // onto the same predecessor.
        synchronized(this.lock) {
            Task previous = lastTask;
            Task task = previous.continueWith(this.executor, new v21(this, callable));
            // Later submissions wait on this continuation of task, while the caller receives task
            // itself.
            lastTask = task.continueWith(this.executor, new w21(this));
            return task;
        }
    }

    public <T> Task<T> submitNested(Callable<Task<T>> job) {
        synchronized(this.lock) {
            Task previous = lastTask;
            // continueWithTask expects its continuation to produce a Task and completes with that
            // inner Task's outcome.
            Task task = previous.continueWithTask(this.executor, new v21(this, job));
            lastTask = task.continueWith(this.executor, new w21(this));
            return task;
        }
    }
}
