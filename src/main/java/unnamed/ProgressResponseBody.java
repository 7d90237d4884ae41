/*
 * Wraps an OkHttp response body so that its bytes are read through a ProgressSource tied to a
 * listener. Length and media type come unchanged from the wrapped body.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/** A response body whose reading reports progress (ProgressSource). */
public final class ProgressResponseBody extends ResponseBody {
    public final ResponseBody body;
    public final ProgressListener listener;
    public final String url;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String str, ResponseBody responseBody, ProgressListener listener) {
        super();
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.url = str;
        this.body = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return this.body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one buffer. A second buffered
        // wrapper over the same underlying source would split read-ahead bytes between two
        // readers.
        if (bufferedSource == null) {
            BufferedSource source = this.body.source();
            bufferedSource = Okio.buffer(new ProgressSource(this, source, source));
        }
        return bufferedSource;
    }
}
