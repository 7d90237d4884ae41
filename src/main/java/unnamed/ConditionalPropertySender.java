/*
 * Runnable that sends one conditional user property, or a null that clears it, to the owner's
 * measurement service, then lets the owner record that the service was used. If the owner has no
 * service, the data is logged as discarded and nothing else happens. The fifth constructor
 * argument is not stored.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzp;

import java.util.Objects;

public final class ConditionalPropertySender implements Runnable {
    public final AnalyticsContext owner;
    public final zzp appData;
    public final boolean clearProperty;
    public final zzaa property;
    
    public ConditionalPropertySender(final AnalyticsContext owner, final zzp appData, final boolean clearProperty, final zzaa property, final zzaa unusedProperty) {
        this.owner = owner;
        this.appData = appData;
        this.clearProperty = clearProperty;
        this.property = property;
    }
    
    @Override
    public final void run() {
        final AnalyticsContext owner = this.owner;
        final AppMeasurementService service = owner.service;
        if (service == null) {
            owner.manager.getLogger().errorLog.log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        // A clear sends null as the property; both branches throw NullPointerException when
        // appData is null.
        if (this.clearProperty) {
            Objects.requireNonNull(this.appData, "null reference");
            this.owner.sendProperty(service, null, this.appData);
        }
        else {
            Objects.requireNonNull(this.appData, "null reference");
            this.owner.sendProperty(service, this.property, this.appData);
        }
        this.owner.markServiceUsed();
    }
}
