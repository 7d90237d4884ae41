/*
 * Requests the app instance id for a zzs callback. On the analytics context obtained from the
 * service's d, it runs two assert calls and gets a zzp from getServiceInstance(false). It then
 * queues an AppInstanceIdRunnable carrying that zzp and the callback on the same context.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzp;

public final class GetAppInstanceIdRunnable implements Runnable {
    public final zzs callback;
    public final AppMeasurementDynamiteService service;

    public GetAppInstanceIdRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, zzs callback) {
        this.service = appMeasurementDynamiteService;
        this.callback = callback;
    }

    public final void run() {
        AnalyticsContext analyticsContext = this.service.d.getAnalyticsContext();
        zzs callback = this.callback;
        analyticsContext.assertInitialized();
        analyticsContext.assertNotMainThread();
        zzp appInfo = analyticsContext.getServiceInstance(false);
        analyticsContext.execute(new AppInstanceIdRunnable(analyticsContext, appInfo, callback));
    }
}
