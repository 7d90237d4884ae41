/*
 * Runs one HTTP request on a worker thread and reports the outcome through the response
 * dispatcher. Headers are added first. A non-null body is compressed, marked gzip and streamed,
 * then the status, headers and full response body are read. An IOException is captured and
 * delivered instead of thrown.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

@WorkerThread
public final class HttpPostRunnable implements Runnable {
    public final ResponseCallback callback;
    public final NetworkConnection service;
    public final byte[] body;
    public final URL url;
    public final String appId;
    public final Map<String, String> headers;

    public HttpPostRunnable(NetworkConnection networkConnection, String appId, URL url, byte[] body, Map<String, String> headers, ResponseCallback callback) {
        this.service = networkConnection;
        AppUtils3.requireNonEmpty(appId);
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.appId = appId;
        this.headers = headers;
    }

    @Override
    public final void run() {
        int responseCode = 0;
        byte[] bytes = null;
        Map<String, List<String>> headerMap = null;
        IOException responseException = null;
        OutputStream os = null;

        this.service.beginRequest();
        HttpURLConnection conn = null;
        try {
            conn = this.service.openHttpConnection(this.url);

            if (this.headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            if (body != null) {
                byte[] compressed = service.helpers.getCompressor().compress(body);
                service.appComponent.getLoggers().debugLogger.logWithArg("Uploading data. size", compressed.length);
                // Enabling output makes HttpURLConnection send POST instead of its default GET, so
                // a request with a null body goes out as GET.
                conn.setDoOutput(true);
                conn.addRequestProperty("Content-Encoding", "gzip");
                // Sets Content-Length up front and avoids buffering the body, so exactly
                // compressed.length bytes must be written.
                conn.setFixedLengthStreamingMode(compressed.length);
                conn.connect();
                os = conn.getOutputStream();
                os.write(compressed);
                os.close();
                // Only a stream that failed to write or close is closed again below
                os = null;
            }

            // The status and headers are read before the body stream. For error statuses
            // getInputStream throws an IOException, so the code and headers are delivered with
            // bytes still null.
            responseCode = conn.getResponseCode();
            headerMap = conn.getHeaderFields();

            InputStream is = null;
            byte[] response;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                is = conn.getInputStream();
                byte[] buf = new byte[1024];
                int read;

                // Copies the response in 1 KB chunks until read reports the end of the stream.
                while ((read = is.read(buf)) > 0) {
                    out.write(buf, 0, read);
                }
                response = out.toByteArray();
            } finally {
                if (is != null) {
                    is.close();
                }
            }
            bytes = response;
        } catch (IOException e) {
            responseException = e;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    this.service.appComponent.getLoggers().errorLogger.logWithTwoArgs("Error closing HTTP compressed POST connection output stream. appId", LogSink.sanitize(appId), e);
                }
            }

            if (conn != null) {
                conn.disconnect();
            }

            // Because this runs in finally, the result is delivered after success and after an
            // IOException, and also before any runtime exception propagates.
            this.service.appComponent.getResponseDispatcher().deliver(new ResponseResult(appId, callback, responseCode, responseException, bytes, headerMap));
        }
    }
}
