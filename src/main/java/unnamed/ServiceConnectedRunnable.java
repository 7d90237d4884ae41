/*
 * Finishes a service connection for the binder's analytics context. It clears the connecting flag
 * and, unless the context is already connected, installs the given service and runs the context's
 * connect steps.
 */
package unnamed;

import java.util.Objects;

public final class ServiceConnectedRunnable implements Runnable {
    public final ServiceBinder connection;
    public final AppMeasurementService val;

    public ServiceConnectedRunnable(ServiceBinder serviceBinder, AppMeasurementService appMeasurementService) {
        this.connection = serviceBinder;
        this.val = appMeasurementService;
    }

    public final void run() {
        // Locking the binder keeps the flag change and the service install together for other code
        // synchronized on it.
        synchronized (this.connection) {
            this.connection.connecting = false;
            // When already connected, only the flag is cleared and the new service is not used.
            if (!this.connection.analyticsContext.isConnected()) {
                this.connection.analyticsContext.logger.getLogger().infoLogger.log("Connected to remote service");
                AnalyticsContext analyticsContext = this.connection.analyticsContext;
                AppMeasurementService val = this.val;
                // State is reset before the service is set, and onConnected runs before pending
                // work is flushed.
                analyticsContext.resetState();
                Objects.requireNonNull(val, "null reference");
                analyticsContext.service = val;
                analyticsContext.onConnected();
                analyticsContext.flushPending();
            }
        }
    }
}
