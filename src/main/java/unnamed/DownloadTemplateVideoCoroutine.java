/*
 * Coroutine body that makes sure a template's cover video exists on disk, downloading it if
 * needed, and reports the local path to the download manager. create and invoke each build a fresh
 * instance bound to the given completion, and invoke starts it with Unit. The template's
 * downloading flag is shared state that stops overlapping runs.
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
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.jalralin.collagemaker.retrofit.DownloadManager$downloadTemplateVideo$1",
        f = "DownloadManager.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DownloadTemplateVideoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadManager manager;
    public final Template template;

    public DownloadTemplateVideoCoroutine(DownloadManager downloadManager, Template template, Continuation completion) {
        super(2, completion);
        this.manager = downloadManager;
        this.template = template;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new DownloadTemplateVideoCoroutine(manager, template, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        return new DownloadTemplateVideoCoroutine(manager, template, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        // Another run has already set the flag, so this one returns without downloading or
        // notifying.
        if (template.downloading) {
            return Unit.INSTANCE;
        }
        if (template.hasVideoFile()) {
            template.downloading = false;
            manager.notifyFileReady(template.videoPath, null);
            return Unit.INSTANCE;
        }
        template.downloading = true;
        // The manager is notified only when downloadFile reports success; on false the flag is
        // still cleared below.
        if (FileDownloader.instance.downloadFile(template.coverVideo, template.videoPath)) {
            manager.notifyFileReady(template.videoPath, null);
        }
        template.downloading = false;
        return Unit.INSTANCE;
    }
}
