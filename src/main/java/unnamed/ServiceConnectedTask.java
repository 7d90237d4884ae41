/*
 * Runnable that finishes a service connection while holding the ServiceBinder's lock. It always
 * clears the connecting flag. Only when the context is not yet ready does it store the connection,
 * signal readiness and flush queued events.
 */
package unnamed;

import java.util.Objects;

public final class ServiceConnectedTask implements Runnable {
    public final ServiceBinder owner;
    public final jk0 connection;

    public ServiceConnectedTask(ServiceBinder owner, jk0 connection) {
        this.owner = owner;
        this.connection = connection;
    }

    public final void run() {
        synchronized (this.owner) {
            ServiceBinder owner = this.owner;
            owner.connecting = false;
            if (!owner.context.isReady()) {
                owner.context.host.getLogger().connectionLogger.info("Connected to service");
                AnalyticsContext context = owner.context;
                jk0 connection = this.connection;
                // Pending state is cleared before the connection is stored. A null connection
                // therefore throws with "null reference" only after that clearing has happened.
                context.clearPending();
                Objects.requireNonNull(connection, "null reference");
                context.connection = connection;
                context.onServiceReady();
                context.flushPendingEvents();
            }
        }
    }
}
