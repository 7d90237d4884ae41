/*
 * Fetches the app instance id from the measurement service and hands it to a thread waiting on the
 * shared AtomicReference. The fetch holds that reference's monitor and calls notify on every exit
 * path, so the waiter must lock and wait on the same object. When the consent check flag is on and
 * analytics storage is not allowed, the cached and stored ids are cleared instead of asking the
 * service.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzlc;
import com.google.android.gms.measurement.internal.zzp;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceIdFetcher implements Runnable {
    public final AnalyticsContext helper;
    /**
     * Shared with the waiting caller: it is both the result slot and the monitor used for the
     * hand-off.
     */
    public final AtomicReference instanceIdHolder;
    public final zzp appInfo;

    @Override
    public final void run() {
        // notify needs the monitor held, which this block provides.
        synchronized (this.instanceIdHolder) {
            try {
                zzlc.zzb();
                // The service is queried when the consent flag is off, or when it is on and
                // storage is allowed.
                if (!this.helper.context.config.isEnabled((String) null, Flags.CONSENT_CHECK) || this.helper.context.storage().consent().isAnalyticsStorageAllowed()) {
                    AppMeasurementService service = this.helper.service;
                    // With no service nothing is stored, but the finally block still wakes the
                    // waiter, which then sees the holder unchanged.
                    if (service == null) {
                        this.helper.context.logger().error.log("Failed to get app instance id");
                        return;
                    }

                    Objects.requireNonNull(this.appInfo, "null reference");
                    this.instanceIdHolder.set(service.getAppInstanceId(this.appInfo));
                    String instanceId = (String) this.instanceIdHolder.get();
                    // A null id leaves both caches as they were, yet onServiceResponse still runs.
                    if (instanceId != null) {
                        this.helper.context.state().cachedAppInstanceId.set(instanceId);
                        this.helper.context.storage().appInstanceId.set(instanceId);
                    }

                    this.helper.onServiceResponse();
                    return;
                }

                this.helper.context.logger().info.log("Analytics storage consent denied; will not get app instance id");
                // Denied consent wipes both copies of the id and the holder, so the waiter reads
                // null.
                this.helper.context.state().cachedAppInstanceId.set((String) null);
                this.helper.context.storage().appInstanceId.set((String) null);
                this.instanceIdHolder.set((Object) null);
            } catch (RemoteException e) {
                this.helper.context.logger().error.log("Failed to get app instance id", e);
            } finally {
                // Runs on every exit path, including the early returns and a RemoteException.
                this.instanceIdHolder.notify();
            }

        }
    }

    public AppInstanceIdFetcher(final AnalyticsContext helper, AtomicReference instanceIdHolder, zzp appInfo) {
        this.helper = helper;
        this.instanceIdHolder = instanceIdHolder;
        this.appInfo = appInfo;
    }
}
