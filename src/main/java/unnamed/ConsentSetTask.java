/*
 * Runnable that applies a consent setting carried by a request, after making sure the host is
 * initialized. Nothing happens unless the consent flag is enabled. When it is, pending scheduler
 * work is flushed, the app state is reset and the new consent is stored. applyConsent runs only
 * when the new consent differs from the one stored before.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlc;
import com.google.android.gms.measurement.internal.zzp;

import java.util.Objects;

public final class ConsentSetTask implements Runnable {

    public final EventService owner;

    public final zzp request;

    public ConsentSetTask(EventService service, zzp request) {
        this.owner = service;
        this.request = request;
    }

    public final void run() {
        EventService service = this.owner;
        service.host.ensureInitialized();
        AppMeasurementHost host = service.host;
        zzp request = this.request;
        Objects.requireNonNull(host);
        zzlc.zzb();
        if (host.services.flags.isEnabled(null, Flags.CONSENT_SET_FLAG)) {
            host.services.getSchedulers().flush();
            host.resetAppState();
            AppUtils3.requireNonEmpty(request.d);
            ConsentState newConsent = ConsentState.fromSettings(request.y);
            // The old value is read before setConsent overwrites it, which is what makes the
            // comparison below meaningful.
            ConsentState oldConsent = host.getConsent(request.d);
            host.services.getLogger().consentLogger.log("Setting consent, package, consent", request.d, newConsent);
            host.setConsent(request.d, newConsent);
            if (newConsent.differs(oldConsent)) {
                host.applyConsent(request);
            }
        }
    }
}
