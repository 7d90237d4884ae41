/*
 * Runs one event on behalf of its owner. It flushes the owner's host, then looks up service info
 * for the event's d value. When f.c() is null the event goes to processEvent, and otherwise to
 * processEventLater. If no info is found, nothing more happens.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzp;

import java.util.Objects;

public final class EventDispatchRunnable implements Runnable {

    public final EventService owner;

    public final zzaa event;

    public EventDispatchRunnable(EventService owner, zzaa event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        // The flush happens before the lookup on both paths.
        owner.host.flush();
        if (this.event.f.c() == null) {
            AppMeasurementHost host = owner.host;
            zzaa data = this.event;
            Objects.requireNonNull(host);
            zzp info = host.getServiceInfo(data.d);
            if (info != null) {
                host.processEvent(data, info);

                return;
            }

            return;
        }

        AppMeasurementHost host = owner.host;
        zzaa data = this.event;
        Objects.requireNonNull(host);
        zzp info = host.getServiceInfo(data.d);
        if (info != null) {
            host.processEventLater(data, info);
        }
    }
}
