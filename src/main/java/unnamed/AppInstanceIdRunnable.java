/*
 * Fetches the app instance id from a measurement service and reports it to a callback. run first
 * applies a consent check, and when storage consent is denied it clears both cached copies of the
 * id. Otherwise it asks appService for the id, caches a non-null id in storage and prefs, and
 * calls resetAppInstanceId. The finally block sends the result on every path, so early returns and
 * failures deliver null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzlc;
import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.measurement.internal.zzp;

import java.util.Objects;

public final class AppInstanceIdRunnable implements java.lang.Runnable {
    public final AnalyticsContext service;
    public final zzp appMetadata;
    public final zzs callback;

    public AppInstanceIdRunnable(final AnalyticsContext service, final zzp appMetadata, final zzs callback) {
        this.service = service;
        this.appMetadata = appMetadata;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String appId = null;
        try {
            zzlc.zzb();
            // The denial only counts while the consent flag is on; with the flag off, the id is
            // fetched regardless of the stored consent.
            if (this.service.client.settings.getFlag(null, Constants.CONSENT_FLAG) && this.service.client.prefs().consentStore().isDenied()) {
                this.service.client.logger().warning.log("Analytics storage consent denied; will not get app instance id");
                this.service.client.storage().appInstanceId.set(null);
                this.service.client.prefs().appIdHolder.set(null);
                return;
            }
            final IMeasurementService appService = this.service.appService;
            if (appService == null) {
                this.service.client.logger().error.log("Failed to get app instance id");
                return;
            } else {
                // A null appMetadata throws NullPointerException, which the RemoteException catch
                // does not handle; the finally block still sends null before it propagates.
                Objects.requireNonNull(this.appMetadata, "null reference");
                appId = appService.getAppInstanceId(this.appMetadata);
                if (appId != null) {
                    this.service.client.storage().appInstanceId.set(appId);
                    this.service.client.prefs().appIdHolder.set(appId);
                }
                this.service.resetAppInstanceId();
            }
        } catch (final RemoteException remoteException) {
            this.service.client.logger().error.log("Failed to get app instance id", remoteException);
        } finally {
            this.service.client.callbacks().sendResult(this.callback, appId);
        }
    }
}
