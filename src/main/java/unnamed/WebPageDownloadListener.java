/*
 * Passes each download link that the web page screen's WebView reports to an app that views its
 * address, through an ACTION_VIEW intent.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.jalralin.collagemaker.activity.WebPageActivity;

/** A download link on the web page screen opens in the browser. */
public final class WebPageDownloadListener implements DownloadListener {
    public final WebPageActivity activity;

    public WebPageDownloadListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // If no app can handle the address, startActivity throws; the trace is printed and nothing
        // opens.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
