package unnamed;

/**
 * 拦截器，将响应体替换为会通知监听器的响应体。
 */
public final class ProgressResponseInterceptor implements hx1 {
    public final String tag;
    public final ProgressListener progressListener;

    public ProgressResponseInterceptor(String tag, ProgressListener progressListener) {
        this.tag = tag;
        this.progressListener = progressListener;
    }

    @Override
    public final px1 a(hx1.a chain) {
        // Copies every field of the response and rebuilds it with only the body swapped. The tag
        // and listener go to ProgressResponseBody.
        zy1 realChain = (zy1) chain;
        px1 response = realChain.b(realChain.f);
        mx1 request = response.d;
        lx1 protocol = response.e;
        int code = response.g;
        String message = response.f;
        ex1 handshake = response.h;
        fx1.a headersBuilder = response.i.c();
        px1 firstLinked = response.k;
        px1 secondLinked = response.l;
        px1 thirdLinked = response.m;
        long sentAtMillis = response.n;
        long receivedAtMillis = response.o;
        hy1 exchange = response.p;
        rx1 body = response.j;
        ProgressResponseBody progressBody;
        // A null body stays null and gets no progress reporting.
        if (body != null) {
            progressBody = new ProgressResponseBody(tag, body, progressListener);
        } else {
            progressBody = null;
        }
        // These checks run after the body is wrapped. Any failure throws IllegalStateException and
        // no response is returned.
        if (code < 0) {
            throw new IllegalStateException("code < 0: " + code);
        }
        if (request == null) {
            throw new IllegalStateException("request == null");
        }
        if (protocol == null) {
            throw new IllegalStateException("protocol == null");
        }
        if (message == null) {
            throw new IllegalStateException("message == null");
        }
        fx1 headers = headersBuilder.c();
        return new px1(request, protocol, message, code, handshake, headers, progressBody,
                firstLinked, secondLinked, thirdLinked, sentAtMillis, receivedAtMillis, exchange);
    }
}
