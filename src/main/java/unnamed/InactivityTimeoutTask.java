/*
 * On an inactivity timeout, checks the thread and disconnects the analytics context from the
 * service, logging a verbose message first.
 */
package unnamed;

public final class InactivityTimeoutTask extends ComponentState {
    public final AnalyticsContext connection;

    public InactivityTimeoutTask(AnalyticsContext analyticsContext, ReleaseRequest lifecycle) {
        super(lifecycle);
        this.connection = analyticsContext;
    }

    @Override
    public final void onTimeout() {
        AnalyticsContext analyticsContext = this.connection;
        analyticsContext.verifyThread();
        // Nothing happens if the context is already disconnected.
        if (!analyticsContext.isConnected()) {
            return;
        }
        analyticsContext.runtime.getLogger().verbose.log("Inactivity, disconnecting from the service");
        analyticsContext.disconnect();
    }
}
