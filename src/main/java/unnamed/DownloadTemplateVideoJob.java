/*
 * Coroutine body that hands a template's new video file to the DownloadManager, downloading it
 * first when the file is not yet present. invokeSuspend makes the download call directly, with no
 * suspension point. create and invoke each build a fresh instance that shares the same manager and
 * template.
 */
package unnamed;

import com.jalralin.collagemaker.retrofit.DownloadManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fetches a template's new video once, using the template's selected flag as a busy flag.
 */
@DebugMetadata(c = "com.jalralin.collagemaker.retrofit.DownloadManager$downloadTemplateNewVideo$1", f = "DownloadManager.kt", l = {}, m = "invokeSuspend")
public final class DownloadTemplateVideoJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Template task;
    public final DownloadManager manager;

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A true flag means another run is in progress, so this one returns without doing
        // anything.
        if (this.task.selected) {
            return Unit.INSTANCE;
        }
        // An existing file is reported at once, with no download.
        if (this.task.hasNewVideoFile()) {
            this.task.selected = false;
            this.manager.notifyFileReady(this.task.newVideoPath, null);
            return Unit.INSTANCE;
        }
        this.task.selected = true;
        // A failed download is not reported, and the flag is cleared after success or failure, so
        // a later run can try again.
        if (FileDownloader.instance.downloadFile(this.task.newVideo, this.task.newVideoPath)) {
            this.manager.notifyFileReady(this.task.newVideoPath, null);
        }
        this.task.selected = false;
        return Unit.INSTANCE;
    }

    public DownloadTemplateVideoJob(DownloadManager downloadManager, Template template, Continuation continuation) {
        super(2, continuation);
        this.manager = downloadManager;
        this.task = template;
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return (Continuation) new DownloadTemplateVideoJob(this.manager, this.task, continuation);
    }

    public final Object invoke(Object obj, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return new DownloadTemplateVideoJob(this.manager, this.task, continuation).invokeSuspend(Unit.INSTANCE);
    }
}
