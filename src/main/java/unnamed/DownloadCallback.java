package unnamed;

import java.io.File;

/**
 * Receives the results of FileDownloader.download. b handles responses and a handles failures. The
 * listener may be null and is checked before every use.
 */
public final class DownloadCallback implements z52<rx1> {
    public final String tag;
    public final String path;
    public final ProgressListener progressListener;

    public DownloadCallback(ProgressListener progressListener, String tag, String path) {
        this.progressListener = progressListener;
        this.tag = tag;
        this.path = path;
    }

    @Override
    public void b(x52<rx1> call, u62<rx1> response) {
        final rx1 body = response.b;
        // A successful response with no body goes to the error branch.
        if (response.a() && body != null) {
            // 将响应体写入临时文件后重命名为目标文件
            final class SaveBodyTask extends do1 implements vo1<cs1, on1<? super tm1>, Object> {
                SaveBodyTask(on1 completion) {
                    super(2, completion);
                }

                @Override
                public final on1<tm1> create(Object value, on1<?> completion) {
                    // Each create returns a fresh task, and invoke runs on a new instance, so no
                    // state carries over between runs.
                    return (on1<tm1>) (on1) new SaveBodyTask(completion);
                }

                @Override
                public final Object invoke(cs1 scope, on1<? super tm1> completion) {
                    return new SaveBodyTask(completion).invokeSuspend(tm1.a);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    ef0.y0(result);
                    try {
                        File file = new File(DownloadCallback.this.path + "_temp");
                        File parentDir = file.getParentFile();
                        // No parent directory means nothing can be written. The error goes through
                        // AppUtils.onErrorDefault instead of onError.
                        if (parentDir == null) {
                            ProgressListener progressListener = DownloadCallback.this.progressListener;
                            if (progressListener != null) {
                                AppUtils.onErrorDefault(progressListener, DownloadCallback.this.tag, false, 2, null);
                            }
                            return tm1.a;
                        }
                        if (!parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        if (AppUtils.writeStreamToFile(body.c(), file) && file.renameTo(new File(DownloadCallback.this.path))) {
                            final ProgressListener progressListener = DownloadCallback.this.progressListener;
                            if (progressListener != null) {
                                progressListener.onSuccess(DownloadCallback.this.tag, DownloadCallback.this.path);
                            }
                            return tm1.a;
                        }
                        // Reached when the write or rename fails. Exceptions below are reported
                        // the same way.
                        final ProgressListener progressListener1 = DownloadCallback.this.progressListener;
                        if (progressListener1 != null) {
                            progressListener1.onError(DownloadCallback.this.tag, !call.c());
                        }
                        return tm1.a;
                    } catch (Exception e) {
                        final ProgressListener progressListener = DownloadCallback.this.progressListener;
                        if (progressListener != null) {
                            progressListener.onError(DownloadCallback.this.tag, !call.c());
                        }
                        return tm1.a;
                    }
                }
            }
            // The write runs inside SaveBodyTask, launched with ConfigHolder.mainDispatcher, so b
            // returns before the file is saved.
            in1.E(xs1.d, ConfigHolder.mainDispatcher, null, new SaveBodyTask(null), 2, null);
        } else {
            // The error is logged only when call.c() is false. The listener still gets onError
            // with !call.c() either way.
            if (!call.c()) {
                EventLogger.logEvent(ResourceHelper.appContext, "Download_Error", response.a.f);
            }
            ProgressListener progressListener = this.progressListener;
            if (progressListener != null) {
                progressListener.onError(this.tag, !call.c());
            }
        }
    }

    /**
     * Transport failures follow the same logging and reporting rule as unsuccessful responses.
     */
    @Override
    public void a(x52<rx1> call, Throwable t) {
        if (!call.c()) {
            EventLogger.logEvent(ResourceHelper.appContext, "Download_Error", t.getMessage());
        }
        ProgressListener progressListener = this.progressListener;
        if (progressListener != null) {
            progressListener.onError(this.tag, !call.c());
        }
    }
}
