/*
 * Callable that connects the owner's host, checks that the host's service is initialized, and
 * disconnects it. It then always throws IllegalStateException, so call never returns a byte array.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzas;

import java.util.concurrent.Callable;

public final class ClientCallable implements Callable<byte[]> {

    public final String appId;
    public final zzas event;

    public final EventService owner;

    public ClientCallable(EventService eventService, zzas event, String str) {
        this.owner = eventService;
        this.event = event;
        this.appId = str;
    }

    @Override
    public final byte[] call() {
        this.owner.host.connect();
        AppMeasurementHost host = this.owner.host;
        AppMeasurementHost.checkInitialized(host.service);
        host.service.disconnect();
        throw new IllegalStateException("Unexpected call on client side");
    }
}
