/*
 * Binds a template screen whose root is a ConstraintLayout. It contains cancel and use buttons,
 * two guidelines, an inner ConstraintLayout, a new-mark image, a progress bar, a RecyclerView and
 * a spacer. Both inflate overloads inflate R.layout.e7 and hand the root to bind. bind checks all
 * nine children in field order before calling the private constructor, so a binding never holds a
 * partly resolved layout. The fields hold the views themselves, so changes made through them act
 * on the inflated layout.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

/**
 * @noinspection CanBeFinal
 * @noinspection NullableProblems
 */
public final class NewTemplateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnCancel;

    @NonNull
    public final TextView btnUse;

    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final AppCompatImageView newMark;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Space space;

    private NewTemplateBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnCancel, @NonNull TextView btnUse,
            @NonNull Guideline guideline1, @NonNull Guideline guideline2,
            @NonNull ConstraintLayout mainLayout, @NonNull AppCompatImageView newMark,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull Space space) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnUse = btnUse;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.mainLayout = mainLayout;
        this.newMark = newMark;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.space = space;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root stays detached, with no layout params from a
        // container, until a caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below, so bind always
        // gets the template root and not the parent.
        View root = inflater.inflate(R.layout.e7, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewTemplateBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.d3;
            AppCompatImageView btnCancel = rootView.findViewById(R.id.d3);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.da;
            TextView btnUse = rootView.findViewById(R.id.da);
            if (btnUse == null) {
                break missingId;
            }

            id = R.id.jy;
            // Guidelines are views in the tree, so both must be in the layout and are found like
            // any other child. Leaving one out makes binding fail.
            Guideline guideline1 = rootView.findViewById(R.id.jy);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.jz;
            Guideline guideline2 = rootView.findViewById(R.id.jz);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.mg;
            // mainLayout is whatever ConstraintLayout in the tree carries this id. getRoot returns
            // rootView, not this field.
            ConstraintLayout mainLayout = rootView.findViewById(R.id.mg);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.ok;
            AppCompatImageView newMark = rootView.findViewById(R.id.ok);
            if (newMark == null) {
                break missingId;
            }

            id = R.id.pp;
            ProgressBar progressBar = rootView.findViewById(R.id.pp);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.qe;
            // A view with this id that is not a RecyclerView throws a ClassCastException here
            // rather than the missing-view error.
            RecyclerView recyclerView = rootView.findViewById(R.id.qe);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.sf;
            Space space = rootView.findViewById(R.id.sf);
            if (space == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. Any other root class throws a
            // ClassCastException after all nine lookups have passed.
            return new NewTemplateBinding((ConstraintLayout) rootView, btnCancel, btnUse,
                    guideline1, guideline2, mainLayout, newMark, progressBar, recyclerView, space);
        }
        // For example, if the first seven children are found and R.id.qe is missing, id holds
        // R.id.qe, the space lookup never runs, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
