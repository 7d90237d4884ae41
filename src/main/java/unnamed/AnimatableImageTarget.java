/*
 * Glide view target for an ImageView that leaves showing a resource to a subclass and drives the
 * resource when it is Animatable. Every path goes through setResource, which records the current
 * animatable so that onStart and onStop can resume or pause it with the host lifecycle. Load
 * start, failure and clear first reset to null and then show the given placeholder or error
 * drawable.
 */
package unnamed;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AnimatableImageTarget <Z> extends ViewTarget<ImageView, Z> {

    @Nullable
    public Animatable animatable;

    public AnimatableImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        setResource (resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setResource(null);
        view.setImageDrawable(errorDrawable);
    }

    /**
     * applyResource runs first, so the animation starts only after the subclass has shown the
     * resource.
     */
    public final void setResource(@Nullable Z resource) {
        applyResource(resource);
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    /**
     * Sets the resource on the {@link ImageView} containing this {@link ViewTarget}.
     */
    public abstract void applyResource(@Nullable Z resource);

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        setResource(null);
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Stopped explicitly before clearing, because setResource(null) only drops the reference.
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }
}
