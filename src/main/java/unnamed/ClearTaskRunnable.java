/*
 * Runs later on behalf of a StateHolder. It removes the stored ScreenInfo target with false and
 * the captured timestamp and clears the holder's pendingTarget. Then, after the analytics
 * context's two assert calls, it queues on that context a ScreenReportRunnable built with a null
 * argument.
 */
package unnamed;

public final class ClearTaskRunnable implements Runnable {
    public final StateHolder owner;
    public final ScreenInfo target;
    public final long timestamp;

    public ClearTaskRunnable(StateHolder stateHolder, ScreenInfo screenInfo, long timestamp) {
        this.owner = stateHolder;
        this.target = screenInfo;
        this.timestamp = timestamp;
    }

    public final void run() {
        this.owner.removeTarget(this.target, false, this.timestamp);
        StateHolder componentState = this.owner;
        componentState.pendingTarget = null;
        AnalyticsContext analyticsContext = componentState.appMeasurement.getAnalyticsContext();
        analyticsContext.assertInitialized();
        analyticsContext.assertNotMainThread();
        analyticsContext.execute(new ScreenReportRunnable(analyticsContext, null));
    }
}
