/*
 * Sends app launch data to the analytics context's remote measurement service. With no service
 * connected, the data is logged as discarded; otherwise it registers the app instance, flushes the
 * measurement helper, handles the launch and finishes it, in that order. A RemoteException at any
 * step is logged and skips the steps after it.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

import java.util.Objects;

public final class SendAppLaunchTask implements Runnable {

    public final AnalyticsContext owner;
    public final zzp appData;

    @Override
    public final void run() {
        AnalyticsContext analytics = owner;
        RemoteMeasurementService service = analytics.service;
        if (service == null) {
            analytics.context.getLogger().errorLogger.logMessage("Discarding data. Failed to send app launch");
            return;
        }
        try {
            Objects.requireNonNull(appData, "null reference");
            service.registerAppInstance(appData);
            owner.context.getMeasurementHelper().flush();
            owner.handleAppLaunch(service, null, appData);
            owner.finishLaunch();
        } catch (RemoteException exception) {
            owner.context.getLogger().errorLogger.logWithArg("Failed to send app launch to the service", exception);
        }
    }

    public SendAppLaunchTask(AnalyticsContext lp, zzp zzp1) {
        owner = lp;
        appData = zzp1;
    }
}
