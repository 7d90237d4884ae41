/*
 * Handles a request to bundle an event for upload on the analytics component. After the worker and
 * initialization checks, it runs md0.b.b on the services' context with 12451000. A nonzero result
 * logs an error and sends the callback an empty byte array. A zero result submits an
 * EventBundleTask with the event, app ID and callback.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzas;

import java.util.Objects;

public final class BundleUploadRunnable implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final zzs callback;
    public final zzas event;
    public final String appId;

    public BundleUploadRunnable(AppMeasurementDynamiteService service, zzs callback, zzas event, String appId) {
        this.service = service;
        this.callback = callback;
        this.event = event;
        this.appId = appId;
    }

    @Override
    public final void run() {
        AnalyticsContext analytics = service.d.getAnalytics();
        zzs callback = this.callback;
        zzas event = this.event;
        String appId = this.appId;
        analytics.ensureWorker();
        analytics.checkInitialized();
        ServiceHolder services = analytics.app.getServices();
        Objects.requireNonNull(services);
        if (md0.b.b(services.app.context, 12451000) != 0) {
            analytics.app.getLogger().error.log("Not bundling data. Service unavailable or out of date");
            // On this path the callback still receives a reply, an empty array, and no task is
            // submitted.
            analytics.app.getServices().sendEmpty(callback, new byte[0]);
            return;
        }
        analytics.submit(new EventBundleTask(analytics, event, appId, callback));
    }
}
