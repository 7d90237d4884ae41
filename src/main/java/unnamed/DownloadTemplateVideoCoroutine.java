package unnamed;

@DebugMetadata(
        c = "com.jalralin.collagemaker.retrofit.DownloadManager$downloadTemplateVideo$1",
        f = "DownloadManager.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DownloadTemplateVideoCoroutine extends SuspendLambda implements Function2<CoroutineScope, CoroutineContinuation<? super Unit>, Object> {
    public final DownloadManager manager;
    public final Template template;

    public DownloadTemplateVideoCoroutine(DownloadManager downloadManager, Template template, CoroutineContinuation completion) {
        super(2, completion);
        this.manager = downloadManager;
        this.template = template;
    }

    @Override
    public final CoroutineContinuation<Unit> create(Object value, CoroutineContinuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (CoroutineContinuation<Unit>) (CoroutineContinuation) new DownloadTemplateVideoCoroutine(manager, template, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineContinuation completion = (CoroutineContinuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each invoke runs a new instance sharing the same manager and template.
        return new DownloadTemplateVideoCoroutine(manager, template, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BitmapHelper.throwOnFailure(result);
        // preloaded doubles as an in-progress flag, so a call made while a download runs returns
        // at once.
        if (template.preloaded) {
            return Unit.INSTANCE;
        }
        // An existing file is reported straight away, with no download.
        if (template.hasVideoFile()) {
            template.preloaded = false;
            Assertions.invokeWithDefaultI(manager.callback, template.videoPath, null, 2, null);
            return Unit.INSTANCE;
        }
        // Set before downloading so overlapping calls skip. It is cleared afterwards whether or
        // not the download succeeded, and the callback runs only on success.
        template.preloaded = true;
        if (FileDownloader.instance.downloadFile(template.coverVideo, template.videoPath)) {
            Assertions.invokeWithDefaultI(manager.callback, template.videoPath, null, 2, null);
        }
        template.preloaded = false;
        return Unit.INSTANCE;
    }
}
