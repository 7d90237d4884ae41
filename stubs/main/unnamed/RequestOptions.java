package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

/**
 * Stand-in for the options half of Glide's request builder under the names TypedRequestBuilder
 * (the copy of Glide's generated request) calls: each option is handed on to Glide's own
 * RequestBuilder, whose other options keep their Glide names.
 */
public class RequestOptions<TranscodeType> extends RequestBuilder<TranscodeType> {
    /** Set by a builder's own lock(). */
    protected boolean locked;

    public RequestOptions(@NonNull Glide glide, @NonNull RequestManager manager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, manager, transcodeClass, context);
    }

    public RequestOptions setKeepAlive(boolean keepAlive) {
        return (RequestOptions) onlyRetrieveFromCache(keepAlive);
    }

    public RequestOptions applyOptions(@NonNull RequestOptions o) {
        return (RequestOptions) super.apply(o);
    }

    public RequestOptions apply(@NonNull RequestOptions o) {
        return applyOptions(o);
    }

    public RequestOptions transition(@NonNull Key signature) {
        return (RequestOptions) signature(signature);
    }

    public RequestOptions transcodeAs(@NonNull Class resourceClass) {
        return (RequestOptions) decode(resourceClass);
    }

    public RequestOptions setOption(@NonNull Option option, @NonNull Object value) {
        return (RequestOptions) set(option, value);
    }

    public RequestOptions copy() {
        return (RequestOptions) clone();
    }
}
