package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs a Callable and hands its outcome to the deferred task.
 */
public final class CallableTask implements Runnable {
    public final Callable callable;
    public final DeferredTask deferred;

    public CallableTask(DeferredTask task, Callable callable) {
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
