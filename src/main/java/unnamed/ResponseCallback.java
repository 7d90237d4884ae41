/*
 * Worker-thread callback with a response's URI, status, error, body and headers.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;

@WorkerThread
public interface ResponseCallback {
    void onResponse(String uri, int statusCode, Throwable error, byte[] data, Map<String, List<String>> headers);
}
