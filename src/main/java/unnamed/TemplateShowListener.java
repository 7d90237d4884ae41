/*
 * Reacts to a template's image finishing loading. It shows the holder's video view if one exists
 * and is hidden. It then starts a DownloadTemplateVideoJob for the template on the IO dispatcher
 * in GlobalScope, using the shared DownloadManager.
 */
package unnamed;

import com.jalralin.collagemaker.retrofit.DownloadManager;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import android.view.View;

import java.util.Objects;

public final class TemplateShowListener implements ImageLoadingTarget.Callback {

    public final TemplateRecyclerAdapter.ItemViewHolder holder;
    public final Template template;

    public TemplateShowListener(TemplateRecyclerAdapter.ItemViewHolder holder, Template template) {
        this.holder = holder;
        this.template = template;
    }

    @Override
    public void onLoadComplete() {
        View videoView = holder.getVideoView();
        if (videoView != null) {
            // When the view is already visible, it is left alone.
            if (videoView.getVisibility() != View.VISIBLE) {
                videoView.setVisibility(View.VISIBLE);
            }
        }

        DownloadManager manager = DownloadManager.getInstance();
        Template template = this.template;
        Objects.requireNonNull(manager);
        Intrinsics.checkNotNullParameter(template, "template");
        // A GlobalScope job is not tied to the holder or its view, so the download keeps running
        // after the item is recycled or its screen closes.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DownloadTemplateVideoJob(manager, template, null));
    }
}
