/*
 * Runs the download service's prepare, perform and complete stages in that order on one thread.
 */
package unnamed;

import android.content.Context;

import dev.in.common.core.service.DownloadService;

public class DownloadRunnable implements Runnable {

    public final DownloadService service;
    public final Context context;

    public DownloadRunnable(DownloadService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void run() {
        // An exception in one stage skips the later stages and is only printed.
        try {
            DownloadService.prepareDownloads(service, context);
            DownloadService.performDownloads(service, context);
            DownloadService.completeDownloads(service, context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a failure, so the service handler always gets message 0.
            service.handler.sendEmptyMessage(0);
        }
    }
}
