package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs submitted work in order by chaining each task onto the previous one.
 */
public class BackgroundExecutor {
    public final Executor executor;
    public final Object lock;
    public pr0<Void> lastTask;
    public final ThreadLocal<Boolean> isBackgroundThread;

    {
        lock = new Object();
        this.lastTask = ef0.v(null);
        this.isBackgroundThread = new ThreadLocal<>();
    }

    public BackgroundExecutor(Executor executor) {
        super();
        this.executor = executor;
        // Marks whichever thread runs this first task. checkBackgroundThread passes only on a
        // thread that ran it, which is every task's thread when the executor has a single thread.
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

    public <T> pr0<T> submit(Callable<T> callable) {
        // The lock keeps reading and replacing lastTask together, so two submits never chain onto
        // the same task.
        synchronized(this.lock) {
            pr0 previous = lastTask;
            pr0 task = previous.h(this.executor, new v21(this, callable));
            // Later submissions chain onto this follow-up, not onto task itself.
            lastTask = task.h(this.executor, new w21(this));
            return task;
        }
    }

    public <T> pr0<T> submitNested(Callable<pr0<T>> job) {
        synchronized(this.lock) {
            pr0 previous = lastTask;
            pr0 task = previous.i(this.executor, new v21(this, job));
            lastTask = task.h(this.executor, new w21(this));
            return task;
        }
    }
}
