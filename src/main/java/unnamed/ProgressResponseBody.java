package unnamed;

/**
 * Wraps another body, and only the byte source is replaced; content length and content type are
 * passed through unchanged from the wrapped body.
 */
public final class ProgressResponseBody extends BaseResponseBody {
    public final BaseResponseBody body;
    public final ProgressListener listener;
    public final String url;

    public ProgressResponseBody(String str, BaseResponseBody responseBody, ProgressListener listener) {
        super();
        mp1.f(responseBody, "responseBody");
        mp1.f(listener, "listener");
        this.url = str;
        this.body = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return this.body.contentLength();
    }

    @Override
    public ix1 contentType() {
        return this.body.contentType();
    }

    @Override
    public g12 source() {
        // The wrapped source goes to ProgressSource together with this body, which also carries
        // the listener and url.
        g12 source = this.body.source();
        return in1.g(new ProgressSource(this, source, source));
    }
}
