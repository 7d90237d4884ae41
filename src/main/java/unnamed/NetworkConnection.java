/*
 * Provides a reachability check and opens HTTP connections. isOnline requires initialization, then
 * asks ConnectivityManager for the active network and reports true only if that network is
 * connected. A missing service or a SecurityException counts as offline. openHttpConnection
 * rejects connections that are not HTTP with an IOException and returns an unconnected connection
 * configured for input.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class NetworkConnection extends InitializableComponent {

    public NetworkConnection(@NonNull ComponentRegistry registry) {
        super(registry);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public final boolean isOnline() {
        checkInitialized();
        boolean isOnline = false;
        ConnectivityManager manager = (ConnectivityManager)
            registry.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        try {
            if (manager != null) info = manager.getActiveNetworkInfo();
        } catch (SecurityException ignored) {
        }
        if (info != null && info.isConnected()) isOnline = true;
        return isOnline;
    }

    @WorkerThread
    @NonNull
    public final HttpURLConnection openHttpConnection(@NonNull final URL url)
        throws IOException
    {
        URLConnection connection = url.openConnection();
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }
        HttpURLConnection httpConnection = (HttpURLConnection) connection;
        httpConnection.setDefaultUseCaches(false);
        // The connect timeout is 60 s and the read timeout is 61 s, both in milliseconds.
        httpConnection.setConnectTimeout(60000);
        httpConnection.setReadTimeout(61000);
        // Redirects are not followed, so a 3xx response reaches the caller as it is.
        httpConnection.setInstanceFollowRedirects(false);
        httpConnection.setDoInput(true);
        return httpConnection;
    }

}
