/*
 * Clears the pendingTask of the binder's analytics context, then flushes that context, so the
 * flush runs with no pending task recorded.
 */
package unnamed;

public final class ClearLayerRunnable implements Runnable {
    public final ServiceBinder owner;

    public ClearLayerRunnable(ServiceBinder binder) {
        this.owner = binder;
    }

    public final void run() {
        ServiceBinder binder = this.owner;
        binder.analyticsContext.pendingTask = null;
        binder.analyticsContext.flush();
    }
}
