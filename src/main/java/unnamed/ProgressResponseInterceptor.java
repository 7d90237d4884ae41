/*
 * OkHttp interceptor that lets the request proceed unchanged and then swaps the response body for
 * a ProgressResponseBody bound to the tag and listener. FileDownloader adds it only when a
 * listener is given.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Wraps each response body so that reading it reports progress to the listener under tag.
 */
public final class ProgressResponseInterceptor implements Interceptor {
    public final String tag;
    public final ProgressListener progressListener;

    public ProgressResponseInterceptor(String tag, ProgressListener progressListener) {
        this.tag = tag;
        this.progressListener = progressListener;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // A response without a body passes through untouched, so nothing is wrapped for it.
        if (body == null) {
            return response;
        }
        // newBuilder keeps the code and headers; only the body is replaced.
        return response.newBuilder().body(new ProgressResponseBody(tag, body, progressListener)).build();
    }
}
