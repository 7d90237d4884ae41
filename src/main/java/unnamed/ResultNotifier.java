/*
 * Runnable that looks up RESULT_SETTING for the runtime's app id, stores the answer in the shared
 * AtomicReference and wakes a thread waiting on it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultNotifier implements Runnable {
    public final EventLogger task;
    public final AtomicReference resultHolder;

    @Override
    public final void run() {
        synchronized (this.resultHolder) {
            try {
                this.resultHolder.set(this.task.runtime.config.lookup(this.task.runtime.getIdentity().getAppId(), Flags.RESULT_SETTING));
            } finally {
                // Sits in finally so a waiter is woken even if the lookup throws.
                this.resultHolder.notify();
            }
        }
    }

    public ResultNotifier(EventLogger fetchTask, AtomicReference atomicReference) {
        this.task = fetchTask;
        this.resultHolder = atomicReference;
    }
}
