/*
 * Shows a web page in an embedded WebView, with the URL, title and behaviour flags taken from the
 * launching intent. onCreate inflates the layout through initViews, then configures the WebView
 * and hands page events to separate client and listener classes before loading the URL. If
 * inflation fails, the error is reported and an alert (or a toast) is shown in place of the page.
 * Lifecycle callbacks pause, resume and destroy the WebView, and the back key walks the WebView
 * history before closing the screen.
 */
package com.jalralin.collagemaker.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.AnalyticsLogger;
import unnamed.AppUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ColorUtils2;
import unnamed.FilterDescriptor;
import unnamed.Logger;
import unnamed.OpenUrlClickListener;
import unnamed.UrlDialogHost;
import unnamed.WebPageChromeClient;
import unnamed.WebPageDownloadListener;
import unnamed.WebPageViewClient;

import videostory.template.animatedstorymaker.R;

public final class WebPageActivity extends BaseActivity implements View.OnClickListener {
    public View containerView;
    public AppCompatImageView closeButton;
    public TextView titleView;
    public WebView webView;
    public ProgressBar progressBar;
    public String url;
    public String title;
    public String gotoTag;
    /**
     * These four flags default to false and are only set from intent extras in onCreate.
     */
    public boolean titleFromWeb;
    public boolean processSslError;
    public boolean noCache;
    public boolean directlyFinishWhenBackPressed;
    /**
     * Lets onResume skip the first call, which comes right after onCreate has started loading the
     * page.
     */
    public boolean firstResume = true;
    public final String TAG = "WebPageActivity";
    public static final WebPageActivity.Companion Companion = new WebPageActivity.Companion((DefaultConstructorMarker) null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before the intent is read, because the title is written straight
        // into titleView.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.INSTANCE.reportThrowable(e);
            Logger.error(TAG, "mIsLoadXmlError=true");
            AnalyticsLogger.logEvent(this, "Error_Xml", e.getMessage());
            AnalyticsLogger.logEvent(this, "Error_Xml", TAG + "/" + Build.MODEL);
            // The fallback dialog reuses the host object to hold the URL, title, message and
            // button text that the positive-button listener receives.
            UrlDialogHost dialogHost = new UrlDialogHost(this);
            try {
                dialogHost.url = "http://market.android.com/details?id=videostory.template.animatedstorymaker";
                dialogHost.title = dialogHost.context.getString(R.string.ci);
                dialogHost.message = dialogHost.context.getString(R.string.ch);
                dialogHost.buttonText = "OK";
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogHost.context);
                builder.setTitle(dialogHost.title);
                builder.setMessage(dialogHost.message);
                builder.setPositiveButton(dialogHost.buttonText, new OpenUrlClickListener(dialogHost));
                builder.create();
                builder.show();
            } catch (WindowManager.BadTokenException badToken) {
                // The dialog cannot be shown, fall back to a plain message
                try {
                    // A duration of 0 with a 60 dp offset, converted to pixels, is used as the
                    // toast fallback.
                    AppUtils.INSTANCE.showToast(dialogHost.message, 0, (int) ColorUtils2.dpToPx(null, 60f));
                } catch (Exception toastError) {
                    toastError.printStackTrace();
                }
                badToken.printStackTrace();
            } catch (Exception dialogError) {
                try {
                    AppUtils.INSTANCE.showToast(dialogHost.message, 0, (int) ColorUtils2.dpToPx(null, 60f));
                } catch (Exception toastError) {
                    toastError.printStackTrace();
                }
                dialogError.printStackTrace();
            }
            // Without this return, the code below would use views that were never found and would
            // fail on null.
            return;
        }
        Intent intent = this.getIntent();
        if (intent != null) {
            this.url = intent.getStringExtra("url");
            this.title = intent.getStringExtra("title");
            this.gotoTag = intent.getStringExtra("goto_tag");
            this.titleFromWeb = intent.getBooleanExtra("extra_title_from_web", false);
            this.processSslError = intent.getBooleanExtra("process_ssl_error", false);
            this.noCache = intent.getBooleanExtra("no_cache", false);
            this.directlyFinishWhenBackPressed = intent.getBooleanExtra("directly_finish_when_back_pressed", false);
            // A missing or empty title extra leaves the text already in the layout unchanged.
            if (!TextUtils.isEmpty((CharSequence) this.title)) {
                this.titleView.setText(this.title);
            }
        }

        WebView webView = this.webView;

        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the WebView is drawn without hardware
        // acceleration.
        webView.setLayerType(1, null);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (this.noCache) {
            // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so the no_cache extra both skips the
            // local cache and, below, sends no-cache request headers.
            webSettings.setCacheMode(2);
        }

        // Each client gets this activity, so page callbacks can reach its views and flags.
        webView.setWebViewClient((new WebPageViewClient(this)));
        webView.setWebChromeClient((new WebPageChromeClient(this)));
        webView.setDownloadListener((new WebPageDownloadListener(this)));
        // With no URL, the WebView stays blank and no load is attempted.
        if (!TextUtils.isEmpty(this.url)) {
            String url = this.url;
            WebView webView1 = this.webView;
            if (webView1 != null) {
                if (this.noCache) {
                    HashMap<String, String> webExtra = new HashMap<>();
                    webExtra.put("Pragma", "no-cache");
                    webExtra.put("Cache-Control", "no-cache");
                    webView1.loadUrl(url, webExtra);
                } else {
                    webView1.loadUrl(url);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return this.TAG;
    }

    /**
     * The top margin is increased, not replaced, so each qualifying call adds the value again; for
     * example, a margin of 10 and a value of 24 become 34. Nothing changes unless the flag is set,
     * the value is positive and the layout params carry margins.
     */
    public void applyInsets(FilterDescriptor.Insets insets) {
        View container = this.containerView;
        if (container != null) {
            int topInset = insets.a();
            if (insets.a && topInset > 0 && container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                params.topMargin += topInset;
                container.requestLayout();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume");
        super.onResume();
        // On the first resume the page is still loading from onCreate, so only later resumes, each
        // following an onPause, resume the WebView.
        if (!firstResume) {
            WebView webView = this.webView;
            if (null != webView) {

                try {
                    // WebView.onResume() is invoked through reflection
                    Method resume = Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null);
                    resume.invoke(webView, (Object[]) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        firstResume = false;
    }

    @Override
    public void onPause() {
        Logger.debug(TAG, "onPause");
        super.onPause();
        // This runs on every pause, and a failing reflective call is only printed, so pausing
        // never crashes the activity.
        try {
            // WebView.onPause() is invoked through reflection
            Method pause = Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null);
            pause.invoke(this.webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field after destroy makes the null checks in onResume and onBackPressed
        // skip the destroyed view.
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (this.directlyFinishWhenBackPressed) {
            this.finish();
        }
        WebView webView = this.webView;
        if (webView != null) {
            // Back first moves through the page history, and the activity closes only when there
            // is no earlier page.
            if (webView.canGoBack()) {
                this.webView.goBack();
            } else {
                this.finish();
            }
        } else {
            this.finish();
        }
    }

    /**
     * The views are looked up with findViewById, and only the close button is checked for null
     * before use.
     */
    public final void initViews() {
        this.setContentView(R.layout.aa);
        this.containerView = this.findViewById(R.id.v4);
        this.closeButton = (AppCompatImageView) this.findViewById(R.id.dp);
        this.titleView = (TextView) this.findViewById(R.id.wx);
        AppCompatImageView closeButton = this.closeButton;
        if (closeButton != null) {
            closeButton.setOnClickListener((View.OnClickListener) this);
        }

        this.progressBar = (ProgressBar) this.findViewById(R.id.ww);
        this.webView = (WebView) this.findViewById(R.id.wy);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled, and it closes the activity without going back through
        // the page history.
        switch (v.getId()) {
            case R.id.dp:
                this.finish();
        }

    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

    }
}
