/*
 * Pushes a bundle of default event parameters to the measurement service held by the helper. When
 * no service is bound, it logs the failure and returns. Remote failures are logged rather than
 * thrown.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

import java.util.Objects;

public final class SendDefaultParamsTask implements Runnable {
    public final AnalyticsContext measurementHelper;
    public final zzp eventParams;
    public final Bundle bundle;


    public SendDefaultParamsTask(AnalyticsContext measurementHelper, zzp eventParams, Bundle bundle) {
        this.measurementHelper = measurementHelper;
        this.eventParams = eventParams;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        AnalyticsContext googleAnalyticsHelper = measurementHelper;
        MeasurementServiceBinder service = googleAnalyticsHelper.service;
        if (service == null) {
            googleAnalyticsHelper.runtime.getLogger().error.log("Failed to send default event parameters to service");
            return;
        }


        try {
            // A null eventParams throws a NullPointerException with the message "null reference".
            // Only RemoteException is caught, so that exception propagates out of run.
            Objects.requireNonNull(this.eventParams, "null reference");
            service.setDefaultEventParameters(this.bundle, this.eventParams);
        } catch (RemoteException e) {
            this.measurementHelper.runtime.getLogger().error.logWithValue("Failed to send default event parameters to service", e);
        }

    }

}
