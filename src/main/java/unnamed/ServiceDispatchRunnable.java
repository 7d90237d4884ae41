/*
 * Enqueues its payload on the scheduler reached through service.d when run. The enqueue happens on
 * whichever thread executes this Runnable.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceDispatchRunnable implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final ServicePayload payload;

    public ServiceDispatchRunnable(AppMeasurementDynamiteService service, ServicePayload payload) {
        this.service = service;
        this.payload = payload;
    }

    @Override
    public final void run() {
        service.d.getScheduler().enqueue(payload);
    }
}
