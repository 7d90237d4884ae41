/*
 * Binds a native ad banner whose root is a RelativeLayout, with title, description and
 * call-to-action text views, an icon image and a sign image. Callers inflate R.layout.e5 through
 * either inflate overload or hand an existing view to bind. Every path ends in bind, which checks
 * the five children in order and only then calls the private constructor. The public final fields
 * let callers set text and images directly without repeated lookups.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
public final class NativeAdmobBannerCustomBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView adActionTextview;

    @NonNull
    public final TextView adDescribeTextview;

    @NonNull
    public final ImageView adIconImageview;

    @NonNull
    public final TextView adTitleTextview;

    @NonNull
    public final ImageView admobNativeAdSign;

    private NativeAdmobBannerCustomBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView adActionTextview, @NonNull TextView adDescribeTextview,
            @NonNull ImageView adIconImageview, @NonNull TextView adTitleTextview,
            @NonNull ImageView admobNativeAdSign) {
        this.rootView = rootView;
        this.adActionTextview = adActionTextview;
        this.adDescribeTextview = adDescribeTextview;
        this.adIconImageview = adIconImageview;
        this.adTitleTextview = adTitleTextview;
        this.admobNativeAdSign = admobNativeAdSign;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeAdmobBannerCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the banner root has no layout params from
        // a container until a caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdmobBannerCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attachToParent is true. That way inflate returns the banner
        // root instead of the parent, and bind below receives the right view.
        View root = inflater.inflate(R.layout.e5, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeAdmobBannerCustomBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        missingId: {
            // These five ids are the same ones NativeBannerWithCtaForFacebookBinding looks up, and
            // the matching fields have the same names in both classes.
            id = R.id.b5;
            TextView adActionTextview = rootView.findViewById(R.id.b5);
            if (adActionTextview == null) {
                break missingId;
            }

            id = R.id.bi;
            TextView adDescribeTextview = rootView.findViewById(R.id.bi);
            if (adDescribeTextview == null) {
                break missingId;
            }

            id = R.id.bp;
            ImageView adIconImageview = rootView.findViewById(R.id.bp);
            if (adIconImageview == null) {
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
            // ClassCastException even after all five children were found.
            return new NativeAdmobBannerCustomBinding((RelativeLayout) rootView, adActionTextview,
                    adDescribeTextview, adIconImageview, adTitleTextview, admobNativeAdSign);
        }
        // For example, if the first four lookups succeed and R.id.c1 is absent, id still equals
        // R.id.c1, and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
