/*
 * Queues a user-property query on the analytics component. After the worker and initialization
 * checks, it builds event parameters with buildEventParams(false). It then submits a
 * UserPropertiesTask that carries the name, the origin, those parameters, the includeInternal flag
 * and the zzs callback.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzp;

public final class UserPropertyQueryRunnable implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final zzs callback;
    public final String name;
    public final String origin;
    public final boolean includeInternal;

    public UserPropertyQueryRunnable(AppMeasurementDynamiteService service, zzs callback, String name, String origin, boolean includeInternal) {
        this.service = service;
        this.callback = callback;
        this.name = name;
        this.origin = origin;
        this.includeInternal = includeInternal;
    }

    @Override
    public final void run() {
        AnalyticsContext analytics = service.d.getAnalytics();
        zzs callback = this.callback;
        String name = this.name;
        String origin = this.origin;
        boolean include = this.includeInternal;
        // Both checks run before the parameters are built, so an uninitialized component throws
        // before any task is queued.
        analytics.ensureWorker();
        analytics.checkInitialized();
        zzp params = analytics.buildEventParams(false);
        analytics.submit(new UserPropertiesTask(analytics, name, origin, params, include, callback));
    }
}
