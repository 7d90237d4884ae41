/*
 * Runnable that computes a value through the client's task runner from the settings id and the
 * result flag. It stores that value in the shared reference and wakes a thread waiting on it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultSetterTask implements Runnable {
    public final EventLogger owner;
    public final AtomicReference result;

    public ResultSetterTask(EventLogger eventLogger, AtomicReference atomicReference) {
        this.owner = eventLogger;
        this.result = atomicReference;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                AtomicReference reference = this.result;
                ClientContext clientContext = this.owner.clientContext;
                reference.set(clientContext.taskRunner.execute(clientContext.getSettings().getId(), Flags.RESULT_FLAG));
            } finally {
                // Because notify sits in finally, a caller waiting on the same reference is woken
                // even if execute throws.
                this.result.notify();
            }
        }
    }
}
