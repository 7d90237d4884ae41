/*
 * Queries the connected measurement service for conditional user properties that match an origin
 * and a filter. It converts the reply to a list of Bundles and hands that list to a receiver.
 * Delivery sits in a finally block, so the receiver gets a list on every path: the result after a
 * successful query, or an empty list when there is no service or a call throws.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;
import java.util.Objects;

public final class ConditionalPropertiesRunnable implements Runnable {
    public final AnalyticsContext owner;
    public final String origin;
    public final String filter;
    public final zzp appData;
    public final zzs receiver;

    @Override
    public final void run() {
        ArrayList<Bundle> list = new ArrayList<>();
        try {
            try {
                final RemoteMeasurementService service = this.owner.service;
                // When not connected, the error is logged and finally still sends the empty list.
                if (service == null) {
                    this.owner.runtime.getLogger().error.log("Failed to get conditional properties; not connected to service", this.origin, this.filter);
                    return;
                }
                // A null appData throws here; the empty list is still delivered before the
                // exception propagates.
                Objects.requireNonNull(this.appData, "null reference");
                list = MeasurementUtils.toBundleList(service.queryConditionalUserProperties(this.origin, this.filter, this.appData));
                // Reached only after a successful query and conversion.
                this.owner.markActive();
            }
            catch (final RemoteException ex) {
                this.owner.runtime.getLogger().error.log("Failed to get conditional properties; remote exception", this.origin, this.filter, ex);
            }
        }
        finally {
            this.owner.runtime.getEventService().sendBundleList(this.receiver, list);
        }
    }

    public ConditionalPropertiesRunnable(final AnalyticsContext owner, final String origin, final String filter, final zzp appData, final zzs receiver) {
        this.owner = owner;
        this.origin = origin;
        this.filter = filter;
        this.appData = appData;
        this.receiver = receiver;
    }
}
