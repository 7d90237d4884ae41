/*
 * A Chrome client that mirrors a WebView's loading progress in the activity's progress bar. When
 * the activity asks for it, it also copies the page title into the activity's title view.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.WebPageActivity;

public final class WebPageChromeClient extends WebChromeClient {
    public final WebPageActivity activity;

    public WebPageChromeClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView view, int newProgress) {
        Intrinsics.checkNotNullParameter(view, "view");
        ProgressBar progressBar = this.activity.progressBar;
        if (progressBar != null) {
            // The bar is shown on every update (0 is View.VISIBLE) and hidden with GONE (8) once
            // progress reaches 100, so the next load shows it again.
            progressBar.setVisibility(0);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(8);
            }
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView view, String title) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(title, "title");
        super.onReceivedTitle(view, title);
        // titleFromWeb gates the update. When it is set, the title view must exist, or
        // checkNotNull throws.
        if (this.activity.titleFromWeb) {
            TextView textView = this.activity.titleView;
            Intrinsics.checkNotNull(textView);
            textView.setText(title);
        }
    }
}
