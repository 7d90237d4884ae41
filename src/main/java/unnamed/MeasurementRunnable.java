/*
 * Defers handling of one zzp payload. When run, it first has the owner's service ensure it is
 * initialized, and only then passes the payload to handle.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzp;

public final class MeasurementRunnable implements Runnable {
    public final EventService owner;
    public final zzp payload;

    public MeasurementRunnable(EventService owner, zzp payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        this.owner.service.ensureInitialized();
        this.owner.service.handle(this.payload);
    }
}
