/*
 * Binds a details layout whose root is a ConstraintLayout and which holds a back button, a spacer,
 * a shadow view, a top bar and a conditions text view. Both inflate overloads inflate R.layout.cv
 * and then call bind, so bind is the one place where children are found and checked. The private
 * constructor runs only after all five lookups succeed. The fields are public and final, so
 * callers read the views directly but cannot replace them.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

/**
 * @noinspection CanBeFinal
 * @noinspection NullableProblems
 */
public final class LayoutProDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView detailsBtnBack;

    @NonNull
    public final Space detailsSpace;

    @NonNull
    public final View toolbarShadow;

    @NonNull
    public final RelativeLayout topbar;

    @NonNull
    public final TextView tvConditions;

    private LayoutProDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView detailsBtnBack, @NonNull Space detailsSpace,
            @NonNull View toolbarShadow, @NonNull RelativeLayout topbar,
            @NonNull TextView tvConditions) {
        this.rootView = rootView;
        this.detailsBtnBack = detailsBtnBack;
        this.detailsSpace = detailsSpace;
        this.toolbarShadow = toolbarShadow;
        this.topbar = topbar;
        this.tvConditions = tvConditions;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached. The
        // caller must add getRoot() wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for its layout params. Attaching is done
        // separately below, so bind always receives the layout's own root instead of the parent
        // the inflater would return if it attached.
        View root = inflater.inflate(R.layout.cv, parent, false);
        if (attachToParent) {
            // This call needs a non-null parent whenever attachToParent is true, because addView
            // is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProDetailsBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.gy;
            AppCompatImageView detailsBtnBack = rootView.findViewById(R.id.gy);
            if (detailsBtnBack == null) {
                break missingId;
            }

            id = R.id.gx;
            Space detailsSpace = rootView.findViewById(R.id.gx);
            if (detailsSpace == null) {
                break missingId;
            }

            // toolbarShadow is typed as a plain View, so a view of any class with this id passes
            // the lookup.
            id = R.id.v1;
            View toolbarShadow = rootView.findViewById(R.id.v1);
            if (toolbarShadow == null) {
                break missingId;
            }

            id = R.id.v6;
            RelativeLayout topbar = rootView.findViewById(R.id.v6);
            if (topbar == null) {
                break missingId;
            }

            // The lookups run in field order. For example, if the back button and spacer are found
            // but both topbar and tvConditions are missing, the block exits at R.id.v6 and the
            // error names that resource, not the later one.
            id = R.id.vk;
            TextView tvConditions = rootView.findViewById(R.id.vk);
            if (tvConditions == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. A root of another class throws
            // a ClassCastException after all five lookups have passed.
            return new LayoutProDetailsBinding((ConstraintLayout) rootView, detailsBtnBack,
                    detailsSpace, toolbarShadow, topbar, tvConditions);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
