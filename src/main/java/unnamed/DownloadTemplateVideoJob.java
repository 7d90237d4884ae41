package unnamed;

/**
 * Fetches a template's new video once, using isFeatured as a busy flag.
 */
@ao1(c = "com.jalralin.collagemaker.retrofit.DownloadManager$downloadTemplateNewVideo$1", f = "DownloadManager.kt", l = {}, m = "invokeSuspend")
public final class DownloadTemplateVideoJob extends do1 implements vo1<cs1, on1<? super tm1>, Object> {
    public final Template task;
    public final DownloadManager manager;

    public final Object invokeSuspend(Object obj) {
        ef0.y0(obj);
        // A run already in progress for this template makes this one a no-op.
        if (this.task.isFeatured) {
            return tm1.a;
        }
        // An existing file skips the download and only notifies.
        if (this.task.hasNewVideoFile()) {
            this.task.isFeatured = false;
            AppFileUtils.notifyFileReady(this.manager.context, this.task.newVideoPath, null, 2, null);
            return tm1.a;
        }
        this.task.isFeatured = true;
        if (FileDownloader.instance.downloadFile(this.task.newVideo, this.task.newVideoPath)) {
            AppFileUtils.notifyFileReady(this.manager.context, this.task.newVideoPath, null, 2, null);
        }
        // Cleared whether or not the download succeeded, so a later run can retry.
        this.task.isFeatured = false;
        return tm1.a;
    }

    public DownloadTemplateVideoJob(DownloadManager downloadManager, Template template, on1 continuation) {
        super(2, continuation);
        this.manager = downloadManager;
        this.task = template;
    }

    // Each call builds a fresh job with the same manager and template.
    public final on1<tm1> create(Object obj, on1<?> continuation) {
        mp1.f(continuation, "completion");
        return (on1) new DownloadTemplateVideoJob(this.manager, this.task, continuation);
    }

    public final Object invoke(Object obj, Object completion) {
        on1 continuation = (on1) completion;
        mp1.f(continuation, "completion");
        return new DownloadTemplateVideoJob(this.manager, this.task, continuation).invokeSuspend(tm1.a);
    }
}
