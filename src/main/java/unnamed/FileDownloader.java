/*
 * Downloads files over HTTP through Retrofit, either asynchronously with start, progress and
 * completion reported to a listener, or synchronously with a boolean result. Both paths build a
 * fresh Retrofit through createRetrofit with UrlConfig.storeUrl as the base, fetch through
 * DownloadService, and save by writing to the target path plus "_temp" and then renaming it onto
 * the target.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文件下载
 */
public final class FileDownloader {
    /**
     * The class keeps no state, so every call builds its own client.
     */
    public static final FileDownloader instance = new FileDownloader();

    /**
     * listener must be non-null, since onDownloadStart is called on it directly; it also goes to
     * the interceptor and to DownloadCallback. The returned Call lets the caller cancel the
     * download.
     */
    public final Call<ResponseBody> download(String tag, String url,
                                   String saveToPath, ProgressListener listener) {
        Call<ResponseBody> call = createRetrofit(tag, listener).create(DownloadService.class).fetch(url);
        // Start is reported before enqueue, so it comes ahead of any progress or completion
        // callback for this tag.
        listener.onDownloadStart(tag);
        call.enqueue(new DownloadCallback(listener, tag, saveToPath));
        return call;
    }

    /**
     * @param url        下载地址
     * @param saveToPath 保存到本地地址
     * @return 是否下载成功
     */
    public final boolean downloadFile(String url, String saveToPath) {
        try {
            // A null listener makes createRetrofit skip the progress interceptor, so the tag
            // argument has no effect. execute() blocks the calling thread until the response
            // arrives.
            Response<ResponseBody> response = createRetrofit(UrlConfig.storeUrl, null)
                .create(DownloadService.class).fetch(url).execute();
            if (response.isSuccessful()) {
                File file = new File(saveToPath + "_temp");
                File parentDir = file.getParentFile();
                if (parentDir == null) {
                    return false;
                }
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                ResponseBody body = response.body();
                InputStream inputStream = body != null ? body.byteStream() : null;
                // Returns true only when both the write and the rename onto saveToPath succeed;
                // every other outcome, including any exception, ends at the final return false.
                if (Assertions.writeStreamToFile(inputStream, file) && file.renameTo(new File(saveToPath))) {
                    return true;
                }
            } else {
                try {
                    ResponseBody errorBody = response.errorBody();
                    // Errors while reading the error body are swallowed, so the method still
                    // returns false.
                    String errorMessage = errorBody != null ? errorBody.string() : null;
                    AnalyticsLogger.logEvent(AppUtils.appContext, "Download_Error", errorMessage);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public final Retrofit createRetrofit(String tag, ProgressListener listener) {
        String baseUrl = UrlConfig.storeUrl;
        // Retrofit needs a base URL ending in "/".
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + '/';
        }
        // Both cases set the same three 30-second timeouts. Only a listener adds the progress
        // interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        if (listener != null) {
            builder.addInterceptor(new ProgressResponseInterceptor(tag, listener));
        }
        return new Retrofit.Builder().baseUrl(baseUrl).client(builder.build()).build();
    }
}
