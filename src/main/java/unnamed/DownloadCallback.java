/*
 * Receives the outcome of an enqueued Retrofit download, saves a successful body to disk off the
 * callback thread, and reports the result to an optional ProgressListener. Error responses and
 * transport failures are also logged to analytics unless the call was cancelled.
 */
package unnamed;

import java.io.File;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a download's body to path (through "path_temp") on a background thread and tells the
 * listener under tag: onDownloadComplete(tag, true) once saved, else onDownloadComplete(tag,
 * false) unless the call was cancelled.
 */
public final class DownloadCallback implements Callback<ResponseBody> {
    public final String tag;
    public final String path;
    public final ProgressListener progressListener;

    public DownloadCallback(ProgressListener progressListener, String tag, String path) {
        this.progressListener = progressListener;
        this.tag = tag;
        this.path = path;
    }

    @Override
    public void onResponse(final Call<ResponseBody> call, Response<ResponseBody> response) {
        final ResponseBody body = response.body();
        if (response.isSuccessful() && body != null) {
            // The body is read on TaskExecutor.executor rather than in the callback, so the
            // listener may hear the result from that executor's thread.
            TaskExecutor.executor.execute(new Runnable() {
                @Override
                public void run() {
                    boolean saved = false;
                    try {
                        // Writing to a side file and renaming it into place keeps a half-written
                        // download from appearing at path; saved is true only if both the write
                        // and the rename succeed.
                        File file = new File(path + "_temp");
                        File parentDir = file.getParentFile();
                        // A path with no parent directory, such as a bare file name, is never
                        // written and ends with saved false.
                        if (parentDir != null) {
                            parentDir.mkdirs();
                            saved = Assertions.writeStreamToFile(body.byteStream(), file) && file.renameTo(new File(path));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed save on a cancelled call goes unreported, while a successful save
                    // is reported even after cancellation.
                    if (progressListener != null && (saved || !call.isCanceled())) {
                        progressListener.onDownloadComplete(tag, saved);
                    }
                }
            });
        } else {
            // Cancellation here only skips the analytics event; the listener still receives false.
            if (!call.isCanceled()) {
                AnalyticsLogger.logEvent(AppUtils.appContext, "Download_Error", response.message());
            }
            if (progressListener != null) {
                progressListener.onDownloadComplete(tag, false);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // As in the error branch of onResponse, a cancelled call still reports false to the
        // listener.
        if (!call.isCanceled()) {
            AnalyticsLogger.logEvent(AppUtils.appContext, "Download_Error", t.getMessage());
        }
        if (progressListener != null) {
            progressListener.onDownloadComplete(tag, false);
        }
    }
}
