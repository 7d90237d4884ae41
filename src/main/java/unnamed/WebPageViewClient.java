package unnamed;

import android.webkit.WebViewClient;

import com.jalralin.collagemaker.activity.WebPageActivity;

/** The web page screen's pages load in its own WebView. */
public final class WebPageViewClient extends WebViewClient {
    public final WebPageActivity activity;

    public WebPageViewClient(WebPageActivity activity) {
        this.activity = activity;
    }
}
