package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * 文件下载
 */
public final class FileDownloader {
    /**
     * Shared instance. Each call still builds its own client through createRetrofit, so nothing is
     * reused between downloads.
     */
    public static final FileDownloader instance = new FileDownloader();

    /**
     * The listener must be a non-null DownloadHelper.Task.Listener, or the cast and onStart throw
     * before the call is queued. Later results go to DownloadCallback under the same tag.
     */
    public final x52<rx1> download(String tag, String url,
                                   String saveToPath, ProgressListener listener) {
        x52<rx1> call = createRetrofit(tag, listener).b(DownloadService.class).fetch(url);
        ((DownloadHelper.Task.Listener) listener).onStart(tag);
        // onStart is sent before queuing, so the listener sees the start before any success or
        // error for this tag.
        call.q(new DownloadCallback(listener, tag, saveToPath));
        return call;
    }

    /**
     * @param url        下载地址
     * @param saveToPath 保存到本地地址
     * @return 是否下载成功
     */
    public final boolean downloadFile(String url, String saveToPath) {
        try {
            u62<rx1> response = createRetrofit(UrlConfig.storeUrl, null)
                .b(DownloadService.class).fetch(url).execute();
            if (response.a()) {
                // The body is written to "<saveToPath>_temp" first and renamed only after a full
                // write. saveToPath therefore never holds a partial file.
                File file = new File(saveToPath + "_temp");
                File parentDir = file.getParentFile();
                // A path with no parent directory cannot be written and counts as a failure.
                if (parentDir == null) {
                    return false;
                }
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                rx1 body = response.b;
                InputStream inputStream = body != null ? body.c() : null;
                // A null body passes a null stream to writeStreamToFile. The result is true only
                // if both the write and the rename succeed.
                if (AppUtils.writeStreamToFile(inputStream, file) && file.renameTo(new File(saveToPath))) {
                    return true;
                }
            } else {
                try {
                    rx1 errorBody = response.c;
                    String errorMessage = null;
                    if (errorBody != null) {
                        g12 source = errorBody.s();
                        // in1.o receives the source and the error, and the error is rethrown. On
                        // the normal path it gets null.
                        try {
                            errorMessage = source.x(wx1.r(source, errorBody.d()));
                        } catch (Throwable t) {
                            in1.o(source, t);
                            throw t;
                        }
                        in1.o(source, null);
                    }
                    // The event is logged with a null message when there is no error body.
                    EventLogger.logEvent(ResourceHelper.appContext, "Download_Error", errorMessage);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The tag is used only when a listener is given. downloadFile passes UrlConfig.storeUrl with a
     * null listener, so its tag has no effect.
     */
    public final v62 createRetrofit(String tag, ProgressListener listener) {
        String baseUrl = UrlConfig.storeUrl;
        // Adds "/" when wq1.c rejects the URL, so the check on the last path segment below passes.
        if (!wq1.c(baseUrl, "/", false, 2)) {
            baseUrl = baseUrl + '/';
        }
        kx1 client;

        // Both branches set the same three 30-second timeouts. Only a listener adds the progress
        // interceptor.
        if (listener != null) {
            kx1.a builder = new kx1.a();
            long timeout = 30;
            TimeUnit unit = TimeUnit.SECONDS;
            builder.r = wx1.b("timeout", timeout, unit);

            builder.s = wx1.b("timeout", timeout, unit);

            builder.t = wx1.b("timeout", timeout, unit);

            ProgressResponseInterceptor interceptor = new ProgressResponseInterceptor(tag, listener);
            builder.d.add(interceptor);
            client = new kx1(builder);
        } else {
            kx1.a builder = new kx1.a();
            long timeout = 30;
            TimeUnit unit = TimeUnit.SECONDS;
            builder.r = wx1.b("timeout", timeout, unit);
            builder.s = wx1.b("timeout", timeout, unit);
            builder.t = wx1.b("timeout", timeout, unit);
            client = new kx1(builder);
        }

        r62 platform = r62.c;
        ArrayList factories = new ArrayList<>();
        ArrayList adapters = new ArrayList<>();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        gx1.a urlBuilder = new gx1.a();
        urlBuilder.d(null, baseUrl);
        gx1 httpUrl = urlBuilder.a();
        List<String> segments = httpUrl.g;
        // An empty last segment means the URL ends in "/". Any other ending throws
        // IllegalArgumentException.
        if (!"".equals(segments.get(segments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        Executor executor = platform.a();
        ArrayList allAdapters = new ArrayList<>(adapters);
        c62 defaultAdapter = new c62(executor);
        // Custom adapters come first, then the platform defaults. The list order sets the lookup
        // order.
        allAdapters.addAll(platform.a ? Arrays.asList(new y52.a[]{a62.a, defaultAdapter}) : Collections.singletonList(defaultAdapter));
        // The capacity is exact: w52, the custom factories, and n62.a only when platform.a is
        // true.
        ArrayList allFactories = new ArrayList<>(factories.size() + 1 + (platform.a ? 1 : 0));
        allFactories.add(new w52());
        allFactories.addAll(factories);
        allFactories.addAll(platform.a ? Collections.singletonList(n62.a) : Collections.emptyList());
        v62 retrofit = new v62(client, httpUrl, Collections.unmodifiableList(allFactories),
                Collections.unmodifiableList(allAdapters), executor, false);
        return retrofit;
    }
}
