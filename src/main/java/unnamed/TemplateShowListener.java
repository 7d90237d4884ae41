package unnamed;

import android.view.View;

import java.util.Objects;

public final class TemplateShowListener implements ImageLoadingTarget.Callback {

    public final TemplateAdapter.ItemViewHolder holder;
    public final Template template;

    public TemplateShowListener(TemplateAdapter.ItemViewHolder holder, Template template) {
        this.holder = holder;
        this.template = template;
    }

    /**
     * Shows the video view once the image is loaded, then launches a background download job for
     * this template.
     */
    @Override
    public void onLoaded() {
        View videoView = holder.videoView;
        if (videoView != null) {
            // Visibility is changed only when the view is not already visible.
            if (videoView.getVisibility() != View.VISIBLE) {
                videoView.setVisibility(View.VISIBLE);
            }
        }

        DownloadManager instance = DownloadManager.instance;
        DownloadManager manager = DownloadManager.getInstance();
        Template template = this.template;
        // The download job needs the manager, so a null instance fails here rather than inside the
        // job.
        Objects.requireNonNull(manager);
        mp1.f(template, "template");
        in1.E(xs1.d, ls1.b, null, new TemplateDownloadJob(manager, template, null), 2, null);
    }
}
