/*
 * Opens HTTP connections for the card ad manager with fixed timeouts and redirects turned off; its
 * init step reports false.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class HttpConnectionFactory extends ComponentInitializer {
    public HttpConnectionFactory(final CardAdManager cardAdManager) {
        super(cardAdManager);
    }
    
    @WorkerThread
    public final HttpURLConnection openConnection(final URL url) throws IOException {
        final URLConnection openConnection = url.openConnection();
        // URLs whose scheme yields a non-HTTP connection, such as file:, raise IOException here.
        if (!(openConnection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }
        final HttpURLConnection httpURLConnection = (HttpURLConnection)openConnection;
        // Under the URLConnection contract this sets the default for connections created later,
        // not only for this one.
        httpURLConnection.setDefaultUseCaches(false);
        final ConfigProvider config = this.manager.config;
        // Connect timeout 60 s and read timeout 61 s, both given in milliseconds.
        httpURLConnection.setConnectTimeout(60000);
        final ConfigProvider config2 = this.manager.config;
        httpURLConnection.setReadTimeout(61000);
        // Redirects are not followed, so a 3xx response reaches the caller unchanged.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setDoInput(true);
        return httpURLConnection;
    }
    
    @Override
    public final boolean performInit() {
        return false;
    }
}
