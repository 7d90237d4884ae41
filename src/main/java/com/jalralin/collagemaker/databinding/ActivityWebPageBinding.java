/*
 * Builds typed references to the five views of layout resource aa. The inflate overloads build the
 * tree and pass its root to bind, which finds each view by id and throws at the first one that is
 * absent. Otherwise bind stores the root and every view in a new immutable instance.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ActivityWebPageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final ProgressBar webPageProgressbar;

    @NonNull
    public final TextView webTitle;

    @NonNull
    public final WebView webView;

    private ActivityWebPageBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView btnClose, @NonNull RelativeLayout topBar,
            @NonNull ProgressBar webPageProgressbar, @NonNull TextView webTitle,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.topBar = topBar;
        this.webPageProgressbar = webPageProgressbar;
        this.webTitle = webTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the inflated RelativeLayout root that
        // bind casts. When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.aa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebPageBinding bind(@NonNull View rootView) {
        // id holds the last looked-up id so the exception can name the missing view.
        int id;
        // Lookups run in the order dp, v4, ww, wx, wy, and the first null breaks out to the throw.
        // For example, a tree without R.id.ww gets through btnClose and topBar, and the message
        // names ww's resource.
        missingId: {
            id = R.id.dp;
            AppCompatImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.v4;
            RelativeLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.ww;
            ProgressBar webPageProgressbar = rootView.findViewById(id);
            if (webPageProgressbar == null) {
                break missingId;
            }

            id = R.id.wx;
            TextView webTitle = rootView.findViewById(id);
            if (webTitle == null) {
                break missingId;
            }

            id = R.id.wy;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityWebPageBinding((RelativeLayout) rootView, btnClose, topBar,
                    webPageProgressbar, webTitle, webView);
        }
        // Reached only after a break. The NullPointerException names the missing view's resource,
        // and no binding is created.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
