/*
 * Binds a native banner layout whose root is a RelativeLayout. It holds a call-to-action text, an
 * ad choices container, an icon with its own container and wrapper layout, title and description
 * text, and a sign image. It looks up the same five ids as NativeAdmobBannerCustomBinding (b5, bi,
 * bp, bw, c1) under the same field names, plus three container ids. Inflating R.layout.e6 and
 * binding form a chain: inflate creates the root, adds it to parent if asked, and always returns
 * what bind produces.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

/**
 * @noinspection CanBeFinal
 * @noinspection NullableProblems
 */
public final class NativeBannerWithCtaForFacebookBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView adActionTextview;

    @NonNull
    public final LinearLayout adChoicesLinearLayout;

    @NonNull
    public final TextView adDescribeTextview;

    @NonNull
    public final LinearLayout adIconContainer;

    @NonNull
    public final ImageView adIconImageview;

    @NonNull
    public final RelativeLayout adIconLayout;

    @NonNull
    public final TextView adTitleTextview;

    @NonNull
    public final ImageView admobNativeAdSign;

    private NativeBannerWithCtaForFacebookBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView adActionTextview,
            @NonNull LinearLayout adChoicesLinearLayout, @NonNull TextView adDescribeTextview,
            @NonNull LinearLayout adIconContainer, @NonNull ImageView adIconImageview,
            @NonNull RelativeLayout adIconLayout, @NonNull TextView adTitleTextview,
            @NonNull ImageView admobNativeAdSign) {
        this.rootView = rootView;
        this.adActionTextview = adActionTextview;
        this.adChoicesLinearLayout = adChoicesLinearLayout;
        this.adDescribeTextview = adDescribeTextview;
        this.adIconContainer = adIconContainer;
        this.adIconImageview = adIconImageview;
        this.adIconLayout = adIconLayout;
        this.adTitleTextview = adTitleTextview;
        this.admobNativeAdSign = admobNativeAdSign;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeBannerWithCtaForFacebookBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent or attaching, the returned root is detached, and the caller places
        // getRoot() in a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeBannerWithCtaForFacebookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater so its return value is the banner root. If the
        // inflater attached, it would return the parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.e6, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true. The caller must then supply a parent,
            // because addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeBannerWithCtaForFacebookBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.b5;
            TextView adActionTextview = rootView.findViewById(R.id.b5);
            if (adActionTextview == null) {
                break missingId;
            }

            id = R.id.b_;
            // The ad choices container is typed as a LinearLayout. A view with this id of another
            // class throws a ClassCastException here.
            LinearLayout adChoicesLinearLayout = rootView.findViewById(R.id.b_);
            if (adChoicesLinearLayout == null) {
                break missingId;
            }

            id = R.id.bi;
            TextView adDescribeTextview = rootView.findViewById(R.id.bi);
            if (adDescribeTextview == null) {
                break missingId;
            }

            id = R.id.bo;
            // The icon's LinearLayout container, its ImageView and its RelativeLayout wrapper are
            // each checked separately. The layout must define all three ids, and none of them is
            // optional.
            LinearLayout adIconContainer = rootView.findViewById(R.id.bo);
            if (adIconContainer == null) {
                break missingId;
            }

            id = R.id.bp;
            ImageView adIconImageview = rootView.findViewById(R.id.bp);
            if (adIconImageview == null) {
                break missingId;
            }

            id = R.id.bq;
            RelativeLayout adIconLayout = rootView.findViewById(R.id.bq);
            if (adIconLayout == null) {
                break missingId;
            }

            id = R.id.bw;
            TextView adTitleTextview = rootView.findViewById(R.id.bw);
            if (adTitleTextview == null) {
                break missingId;
            }

            id = R.id.c1;
            ImageView admobNativeAdSign = rootView.findViewById(R.id.c1);
            if (admobNativeAdSign == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout. A root of another class throws a
            // ClassCastException after all eight lookups have passed.
            return new NativeBannerWithCtaForFacebookBinding((RelativeLayout) rootView,
                    adActionTextview, adChoicesLinearLayout, adDescribeTextview, adIconContainer,
                    adIconImageview, adIconLayout, adTitleTextview, admobNativeAdSign);
        }
        // For example, if the first five lookups succeed and R.id.bq is missing, id holds R.id.bq
        // and the message names it. The last two lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
