/*
 * Glide target that shows the loaded drawable in an ImageView and keeps an optional placeholder
 * view and an optional error view in step with the load state. Glide drives the three load
 * callbacks. After a failure, the error view becomes clickable with this object as its listener. A
 * tap retries the same Glide request once the device is connected and the optional Condition
 * allows it. A successful load notifies the optional Callback.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalralin.collagemaker.MyApplication;

public final class ImageLoadingTarget extends DrawableImageViewTarget implements View.OnClickListener {
    public final View placeholderView;
    public final View errorView;
    public final Condition condition;
    public final Callback callback;

    public ImageLoadingTarget(ImageView imageView, View view, View view1, Condition condition, Callback callback) {
        super(imageView);
        this.placeholderView = view;
        this.errorView = view1;
        this.condition = condition;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // On success both overlay views are hidden and the error view loses its click handler, so
        // a later tap cannot restart a finished request.
        this.setDrawable(resource);
        if (this.placeholderView != null) {
            this.placeholderView.setVisibility(View.GONE);
        }

        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }

        if (this.errorView != null) {
            this.errorView.setOnClickListener(null);
        }

        if (this.errorView != null) {
            this.errorView.setClickable(false);
        }

        Callback callback = this.callback;
        if (callback != null) {
            callback.onLoadComplete();
        }
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        // setDrawable(null) clears the target's own drawable, and then the drawable Glide passes
        // in is set directly on the ImageView.
        this.setDrawable(null);
        ((ImageView) this.view).setImageDrawable(drawable);
        if (this.errorView != null) {
            this.errorView.setClickable(true);
        }

        if (this.errorView != null) {
            this.errorView.setOnClickListener(this);
        }

        if (this.errorView != null) {
            this.errorView.setVisibility(View.VISIBLE);
        }

        if (this.placeholderView != null) {
            this.placeholderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        this.setDrawable(null);
        ((ImageView) this.view).setImageDrawable(drawable);
        if (this.placeholderView != null) {
            this.placeholderView.setVisibility(View.VISIBLE);
        }

        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // While offline, a tap only shows a toast built from a string resource and a 60 dp value
        // converted to pixels. The request is not restarted.
        if (!ConnectionChecker.isConnected(MyApplication.getAppContext())) {
            String message = MyApplication.getAppContext()
                    .getString(videostory.template.animatedstorymaker.R.string.fs);
            AppUtils.INSTANCE.showToast(message, 0, (int) ColorUtils2.dpToPx(null, 60f));
        } else {
            Request request;
            // With a Condition, the request restarts only when isMet() returns true. Without one,
            // it restarts only if a request exists and is not already running.
            if (this.condition != null) {
                if (this.condition.isMet()) {
                    request = this.getRequest();
                    request.begin();
                }
            } else {
                request = this.getRequest();
                if (request != null && !request.isRunning()) {
                    request.begin();
                }
            }
        }
    }

    public interface Condition {
        boolean isMet();
    }

    public interface Callback {
        void onLoadComplete();
    }
}
