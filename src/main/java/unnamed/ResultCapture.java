/*
 * Runnable that reads a service flag value for the configured name from the logger's context and
 * stores it in a shared AtomicReference. It then wakes a thread waiting on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultCapture implements Runnable {
    public final AtomicReference result;

    public final EventLogger service;

    public ResultCapture(EventLogger eventLogger, AtomicReference atomicReference) {
        this.service = eventLogger;
        this.result = atomicReference;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                AtomicReference atomicReference = this.result;
                ClientContext con = this.service.context;
                atomicReference.set(con.flags.getValue(con.config().name(), MeasurementFlags.SERVICE_FLAG));
            } finally {
                // notify runs in finally while holding the lock, so a waiter wakes even if the
                // read throws.
                this.result.notify();
            }
        }
    }
}
