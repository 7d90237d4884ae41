/*
 * Returns the app instance id from the host's app state for one zzp session. When the consent flag
 * is on and analytics storage is not granted, it logs a warning and returns null instead.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlc;
import com.google.android.gms.measurement.internal.zzp;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {
    public final AppMeasurementHost owner;
    public final zzp session;

    public AppInstanceIdCallable(AppMeasurementHost appMeasurementHost, zzp appInfo) {
        this.owner = appMeasurementHost;
        this.session = appInfo;
    }

    @Override
    public final Object call() {
        zzlc.zzb();
        FlagConfig flagConfig = this.owner.measurement.config;
        CachedFlag<Boolean> consentFlag = Flags.analyticsConsentFlag;
        String str = null;
        // The id is returned if the flag is off, or if both getConsent(session.d) and the consent
        // parsed from session.y grant analytics storage. If either one denies it, the null path
        // below runs.
        if (!flagConfig.getBoolean(null, consentFlag) || (this.owner.getConsent(this.session.d).isAnalyticsStorageGranted() && ConsentSettings.fromString(this.session.y).isAnalyticsStorageGranted())) {
            return this.owner.getAppState(this.session).getAppInstanceId();
        }
        this.owner.getLogger().warning.log("Analytics storage consent denied. Returning null app instance id");
        return str;
    }
}
