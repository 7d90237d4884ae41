/*
 * Runnable that calls prepare on the owner's handler and then process with the captured params,
 * always in that order.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzp;

public final class ServiceRunnable implements Runnable {
    public final MeasurementServiceImpl owner;
    public final zzp params;

    @Override
    public final void run() {
        owner.handler.prepare();
        owner.handler.process(this.params);
    }

    public ServiceRunnable(final MeasurementServiceImpl owner, final zzp params) {
        this.owner = owner;
        this.params = params;
    }
}
