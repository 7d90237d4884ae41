/*
 * Runnable that asks the owner's remote measurement service to start a session with the stored zzp
 * parameters. It logs an error instead when no service is connected or when the call throws a
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

import java.util.Objects;

public final class ResetDataTask implements Runnable {
    public final AnalyticsContext owner;
    public final zzp service;

    public ResetDataTask(AnalyticsContext analyticsContext, zzp params) {
        this.owner = analyticsContext;
        this.service = params;
    }

    @Override
    public final void run() {
        // The service is read into a local once, so the null check and the call use the same
        // reference.
        RemoteMeasurementService service = this.owner.service;
        if (service == null) {
            owner.context.getLogSink().errorLog.log("Failed to reset data on the service: not connected to service");
        } else {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                Objects.requireNonNull(this.service, "null reference");
                service.startSession(this.service);
            } catch (RemoteException e) {
                owner.context.getLogSink().errorLog.error("Failed to reset data on the service: remote exception", e);
            }
            // Runs after every attempted call, even one that failed with a remote exception, but
            // not when no service was connected.
            this.owner.afterServiceCall();
        }
    }
}
