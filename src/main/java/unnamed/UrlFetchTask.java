/*
 * Fetches one URL on a worker thread, reading the status code, the headers and the full body. The
 * outcome is posted to the app scheduler as a FetchResultTask. Every path through run makes
 * exactly one notifyResult call and disconnects any connection it opened.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@WorkerThread
public final class UrlFetchTask implements Runnable {
    public final URL url;
    public final FetchCallback listener;
    public final String id;
    public final HttpConnectionFactory owner;

    public UrlFetchTask(HttpConnectionFactory owner, String id, URL url, FetchCallback listener) {
        this.owner = owner;
        AppUtils3.checkNotEmpty(id);
        // A null url throws NullPointerException with the message null reference before url,
        // listener and id are stored.
        Objects.requireNonNull(url, "null reference");
        this.url = url;
        this.listener = listener;
        this.id = id;
    }

    public final void notifyResult(int responseCode, Exception error, byte[] body, Map<String, List<String>> headers) {
        this.owner.app.getScheduler().post(new FetchResultTask(this, responseCode, error, body, headers));
    }

    @Override
    public final void run() {
        this.owner.checkOnWorkerThread();
        int responseCode = 0;
        HttpURLConnection connection = null;
        Map<String, List<String>> headers = null;
        byte[] body;

        try {
            connection = this.owner.openConnection(this.url);
            responseCode = connection.getResponseCode();
            headers = connection.getHeaderFields();

            InputStream in = null;
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                in = connection.getInputStream();
                byte[] buffer = new byte[1024];

                while (true) {
                    // InputStream.read returns -1 at end of stream and 0 only for an empty buffer,
                    // so with 1024 bytes this loop stops only at end of stream.
                    int read = in.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    stream.write(buffer, 0, read);
                }

                body = stream.toByteArray();
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            // For an HTTP error such as 404, the status and headers are read but getInputStream
            // throws, so this reports 404 with the exception and no body. A failure before the
            // status is read reports 0 and null headers.
            this.notifyResult(responseCode, e, null, headers);
            return;
        } catch (Throwable e) {
            if (connection != null) {
                connection.disconnect();
            }
            // Non-IO failures are reported with no error object and then rethrown to the thread
            // running this task.
            this.notifyResult(responseCode, null, null, headers);
            throw e;
        }

        connection.disconnect();
        this.notifyResult(responseCode, null, body, headers);
    }
}
