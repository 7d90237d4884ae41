/*
 * Queues a user-property fetch on the analytics component. After the worker and initialization
 * checks, it builds event parameters with buildEventParams(false). It then submits a
 * UserPropertyFetchTask that carries the caller's AtomicReference, the app ID, the origin and
 * those parameters.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzp;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceFetchRunnable implements Runnable {
    public final EventLogger owner;
    public final AtomicReference resultRef;
    public final String appId;
    public final String origin;

    public ReferenceFetchRunnable(EventLogger owner, AtomicReference resultRef, String appId, String origin) {
        this.owner = owner;
        this.resultRef = resultRef;
        this.appId = appId;
        this.origin = origin;
    }

    @Override
    public final void run() {
        AnalyticsContext analytics = owner.app.getAnalytics();
        AtomicReference reference = resultRef;
        String appId = this.appId;
        String origin = this.origin;
        // Both checks run before the parameters are built, so an uninitialized component throws
        // before any task is queued.
        analytics.ensureWorker();
        analytics.checkInitialized();
        zzp params = analytics.buildEventParams(false);
        analytics.submit(new UserPropertyFetchTask(analytics, reference, appId, origin, params));
    }
}
