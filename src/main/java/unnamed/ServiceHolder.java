/*
 * Wraps a non-null client context and forwards connect and disconnect to its service connector.
 * None of the interface accessors is backed by that context.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import org.checkerframework.dataflow.qual.Pure;

public class ServiceHolder implements ReleaseRequest {

    public final ClientContext clientContext;

    public ServiceHolder(ClientContext clientContext) {
        Objects.requireNonNull(clientContext, "null reference");
        this.clientContext = clientContext;
    }

    public void connect() {
        // The connector is fetched from the context on each call rather than being cached.
        clientContext.getServiceConnector().connect();
    }

    public void disconnect() {
        clientContext.getServiceConnector().disconnect();
    }

    // The accessors below are not supported here and always throw a NullPointerException.
    @Override
    @Pure
    public final AppClock getClock() {
        throw null;
    }

    @Override
    @Pure
    public final Context getContext() {
        throw null;
    }

    @Override
    @Pure
    public final LogSink getLogSink() {
        throw null;
    }

    @Override
    @Pure
    public final ServiceConnector getServiceConnector() {
        throw null;
    }

    @Override
    @Pure
    public final AppConfig getConfig() {
        throw null;
    }
}
