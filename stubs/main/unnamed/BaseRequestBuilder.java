package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for the builder half of Glide's request builder as TypedRequestBuilder calls it:
 * setModel is Glide's RequestBuilder.load.
 */
public class BaseRequestBuilder<TranscodeType> extends RequestOptions<TranscodeType> {
    public BaseRequestBuilder(@NonNull Glide glide, @NonNull RequestManager manager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, manager, transcodeClass, context);
    }

    public BaseRequestBuilder<TranscodeType> setModel(@Nullable Object model) {
        return (BaseRequestBuilder<TranscodeType>) super.load(model);
    }
}
