/*
 * Wraps the base request builder so that its option and load methods can be chained while keeping
 * this builder type. Nearly every override calls the matching base method, or setModel for load,
 * and casts the result to TypedRequestBuilder. That cast only succeeds if the base hands back an
 * instance of this class. lock is the only method that changes state itself, and copy goes through
 * clone.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Request builder whose option methods hand back this builder type.
 */
public class TypedRequestBuilder<TranscodeType> extends BaseRequestBuilder<TranscodeType>
        implements Cloneable {

    public TypedRequestBuilder(
            @NonNull Glide resourceManager,
            @NonNull RequestManager manager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        // All four arguments go to the base constructor unchanged.
        super(resourceManager, manager,
                transcodeClass,
                context);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions setKeepAlive(boolean keepAlive) {
        // Each cast below throws ClassCastException if the base returns a different builder class.
        return (TypedRequestBuilder<TranscodeType>) super.setKeepAlive(keepAlive);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestBuilder addListener(
            @Nullable RequestListener listener) {
        return (TypedRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestBuilder applyOptions(
            @NonNull RequestOptions o) {
        return (TypedRequestBuilder<TranscodeType>) super.applyOptions(o);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestBuilder load(@Nullable Uri uri) {
        // The load overloads skip the base load and set the model directly through setModel.
        return (TypedRequestBuilder<TranscodeType>) setModel(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestBuilder load(@Nullable Object model) {
        return (TypedRequestBuilder<TranscodeType>) setModel(model);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestBuilder load(@Nullable String model) {
        return (TypedRequestBuilder<TranscodeType>) setModel(model);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions apply(
            @NonNull RequestOptions requestOptions) {
        // Same path as applyOptions; it only differs in name.
        return (TypedRequestBuilder<TranscodeType>) super.applyOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applyDefaults(
            @NonNull RequestOptions<?> requestOptions) {
        // Same as applyOptions, but declared to return the typed builder so chains keep this type.
        return (TypedRequestBuilder<TranscodeType>) super.applyOptions(requestOptions);
    }

    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> clone() {
        // The clone keeps the runtime class, so the cast holds.
        return (TypedRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        // Alias for override(width, height) with the typed return.
        return (TypedRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> placeholder(@DrawableRes int id) {
        return (TypedRequestBuilder<TranscodeType>) super.placeholder(id);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions transition(
            @NonNull Key signature) {
        // The key passed here goes to the base transition method.
        return (TypedRequestBuilder<TranscodeType>) super.transition(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions diskCacheStrategy(
            @NonNull DiskCacheStrategy strategy) {
        return (TypedRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applyDiskCacheStrategy(
            @NonNull DiskCacheStrategy strategy) {
        // Alias for diskCacheStrategy with the typed return.
        return (TypedRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public RequestOptions lock() {
        // Sets the locked flag directly and returns this builder without calling the base lock.
        locked = true;
        return this;
    }

    @CheckResult
    @Override
    public RequestOptions copy() {
        // A copy is a clone of this builder, including the locked flag as the base clone leaves
        // it.
        return clone();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions centerCrop() {
        // The crop and fit options just delegate and cast.
        return (TypedRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions fitCenter() {
        return (TypedRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions centerInside() {
        return (TypedRequestBuilder<TranscodeType>) super.centerInside();
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> transform(@NonNull Transformation transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions transcodeAs(
            @NonNull Class resourceClass) {
        return (TypedRequestBuilder<TranscodeType>) super.transcodeAs(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions format(@NonNull DecodeFormat decodeFormat) {
        return (TypedRequestBuilder<TranscodeType>) super.format(decodeFormat);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions override(int width, int height) {
        return (TypedRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions setOption(
            @NonNull Option option, @NonNull Object value) {
        // The option and value are handed to the base unchanged.
        return (TypedRequestBuilder<TranscodeType>) super.setOption(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestOptions skipMemoryCache(boolean skip) {
        // Delegates to the base; the returned builder keeps this class.
        return (TypedRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

}
