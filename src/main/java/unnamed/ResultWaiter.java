/*
 * Reads the app setting flag for the current app id into a shared AtomicReference, then wakes the
 * thread waiting on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultWaiter implements Runnable {
    public final EventLogger source;
    public final AtomicReference result;

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                AtomicReference reference = this.result;
                ClientContext clientContext = this.source.context;
                reference.set(clientContext.config.getValue(clientContext.metadata().getAppId(), Flags.APP_SETTING));
            } finally {
                // In finally so a waiter wakes even if the lookup throws, leaving the reference as
                // it was.
                this.result.notify();
            }

        }
    }

    public ResultWaiter(final EventLogger source, AtomicReference result) {
        this.source = source;
        this.result = result;
    }
}
