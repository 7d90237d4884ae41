/*
 * Runnable that resets the owner's session at the captured timestamp, passing true, and then
 * submits a new empty AtomicReference to the host scheduler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DelayedResetTask implements Runnable {
    public final EventLogger owner;
    public final long timestamp;

    public DelayedResetTask(EventLogger owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    public final void run() {
        EventLogger owner = this.owner;
        long timestamp = this.timestamp;

        owner.resetSession(timestamp, true);

        owner.host.getScheduler().submit(new AtomicReference());

    }
}
