/*
 * Holds typed references to the views of one inflated layout, whose root must be a LinearLayout.
 * Both inflate overloads end in bind. bind looks up six child views by id in a fixed order, and on
 * the first lookup that returns null it throws a NullPointerException naming that id's resource.
 * Otherwise it passes every found view and the root to the private constructor, so all public
 * fields are non-null once a binding exists.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ActivityAdPolicyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final WebView adConsentWebview;
    @NonNull
    public final RelativeLayout btnBack;
    @NonNull
    public final AppCompatImageView iconBack;
    @NonNull
    public final TextView privacyTitle;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View toolbarShadow;

    private ActivityAdPolicyBinding(@NonNull LinearLayout rootView2, @NonNull WebView adConsentWebview2, @NonNull RelativeLayout btnBack2, @NonNull AppCompatImageView iconBack2, @NonNull TextView privacyTitle2, @NonNull ProgressBar progressBar2, @NonNull View toolbarShadow2) {
        this.rootView = rootView2;
        this.adConsentWebview = adConsentWebview2;
        this.btnBack = btnBack2;
        this.iconBack = iconBack2;
        this.privacyTitle = privacyTitle2;
        this.progressBar = progressBar2;
        this.toolbarShadow = toolbarShadow2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAdPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, and any attaching is done explicitly below.
        // A given parent still supplies layout parameters. When attachToParent is true, the parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.a2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdPolicyBinding bind(@NonNull View rootView2) {
        // id tracks the resource currently being looked up, so if the chain stops early it still
        // holds the id of the first missing view.
        int id = R.id.bd;
        WebView adConsentWebview2 = (WebView) rootView2.findViewById(R.id.bd);
        if (adConsentWebview2 != null) {
            id = R.id.dh;
            RelativeLayout btnBack2 = (RelativeLayout) rootView2.findViewById(R.id.dh);
            if (btnBack2 != null) {
                id = R.id.k8;
                AppCompatImageView iconBack2 = (AppCompatImageView) rootView2.findViewById(R.id.k8);
                if (iconBack2 != null) {
                    id = R.id.pk;
                    TextView privacyTitle2 = (TextView) rootView2.findViewById(R.id.pk);
                    if (privacyTitle2 != null) {
                        id = R.id.ps;
                        ProgressBar progressBar2 = (ProgressBar) rootView2.findViewById(R.id.ps);
                        if (progressBar2 != null) {
                            id = R.id.v1;
                            View toolbarShadow2 = rootView2.findViewById(R.id.v1);
                            if (toolbarShadow2 != null) {
                                // This cast throws ClassCastException if the layout's root view is
                                // not a LinearLayout.
                                return new ActivityAdPolicyBinding((LinearLayout) rootView2, adConsentWebview2, btnBack2, iconBack2, privacyTitle2, progressBar2, toolbarShadow2);
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. getResourceName turns the recorded
        // id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
