/*
 * Runnable that sends a user property, with the app metadata, through the remote measurement
 * connection held by AnalyticsContext. With no connection it logs an error and drops the data.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzkg;
import com.google.android.gms.measurement.internal.zzp;

import java.util.Objects;

public final class SetUserPropertyTask implements Runnable {
    public final AnalyticsContext service;
    public final zzp appMetadata;
    public final boolean clearValue;
    public final zzkg userAttribute;

    @Override
    public final void run() {
        MeasurementServiceClient remote = this.service.remoteService;
        if (remote == null) {
            this.service.runtime.getLogger().error.log("Discarding data. Failed to set user property");
            return;
        }
        // Checked only after the connection test, so a missing connection is logged rather than
        // thrown.
        Objects.requireNonNull(this.appMetadata, "null reference");
        // With clearValue set, null goes out in place of the attribute.
        this.service.sendToService(remote, this.clearValue ? null : this.userAttribute, this.appMetadata);
        this.service.afterServiceCall();
    }

    public SetUserPropertyTask(AnalyticsContext context, zzp metadata, boolean clear, zzkg attribute) {
        this.service = context;
        this.appMetadata = metadata;
        this.clearValue = clear;
        this.userAttribute = attribute;
    }
}
