/*
 * Sends the current screen to the service held by an AnalyticsContext, then marks the screen as
 * reported. With no service, it only logs an error. A null ScreenInfo is sent as timestamp 0 with
 * a null name and class, and the host's package name is passed in both cases. A RemoteException is
 * logged, and markReported is then skipped.
 */
package unnamed;

import android.os.RemoteException;

public final class ScreenReportRunnable implements Runnable {

    public final AnalyticsContext reporter;

    public final ScreenInfo screenInfo;

    public ScreenReportRunnable(AnalyticsContext reporter, ScreenInfo screenInfo) {
        this.reporter = reporter;
        this.screenInfo = screenInfo;
    }

    @Override
    public final void run() {
        AnalyticsContext reporter = this.reporter;

        // The service is read once into a local, so the null check and the calls below use the
        // same object.
        final AppMeasurementService appService = reporter.appService;

        if (appService == null) {
            reporter.host.getLogger().errorLogger.log("Failed to send current screen to service");

            return;
        }

        try {
            ScreenInfo screenInfo = this.screenInfo;
            if (screenInfo == null) {
                appService.logEventAt(0L, null, null, reporter.host.context.getPackageName());
            } else {
                appService.logEventAt(screenInfo.timestamp, screenInfo.screenName, screenInfo.screenClass, reporter.host.context.getPackageName());
            }

            // Reached only when logEventAt returns without throwing.
            this.reporter.markReported();
        } catch (RemoteException e) {
            this.reporter.host.getLogger().errorLogger.log("Failed to send current screen to the service", e);
        }
    }
}
