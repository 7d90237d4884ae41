/*
 * Binds a loading panel made of a cancel text view, a linear layout, a divider view and a
 * CircularProgressBar, inflated directly into a container the caller supplies. inflate requires a
 * non-null parent, adds the layout's contents to it and binds the parent, so getRoot returns that
 * container rather than a view created here. bind then finds the four children in a fixed order
 * and builds the instance only when all of them are present.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.widget.CircularProgressBar;

import java.util.Objects;

import videostory.template.animatedstorymaker.R;

/**
 * @noinspection CanBeFinal
 * @noinspection NullableProblems
 */
public final class LoadingViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final View line;

    @NonNull
    public final CircularProgressBar progressbar;

    private LoadingViewBinding(@NonNull View rootView, @NonNull TextView btnCancel,
            @NonNull LinearLayout layout, @NonNull View line,
            @NonNull CircularProgressBar progressbar) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.layout = layout;
        this.line = line;
        this.progressbar = progressbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent stops here with the NullPointerException message "parent", so nothing is
        // inflated.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.cz, parent);
        // The parent is bound because inflating into it leaves the new views inside parent. Views
        // that were already in parent are searched too and can match the ids below.
        return bind(parent);
    }

    @NonNull
    public static LoadingViewBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.dm;
            TextView btnCancel = rootView.findViewById(R.id.dm);
            if (btnCancel == null) {
                break missingId;
            }

            // This id comes from the ConstraintLayout library's resource class. The first view
            // found with it must be a LinearLayout.
            id = androidx.constraintlayout.widget.R.id.layout;
            LinearLayout layout = rootView.findViewById(androidx.constraintlayout.widget.R.id.layout);
            if (layout == null) {
                break missingId;
            }

            id = R.id.m2;
            View line = rootView.findViewById(R.id.m2);
            if (line == null) {
                break missingId;
            }

            id = R.id.pw;
            // If a view with this id exists but is not a CircularProgressBar, the assignment
            // throws a ClassCastException instead of the missing-view error.
            CircularProgressBar progressbar = rootView.findViewById(R.id.pw);
            if (progressbar == null) {
                break missingId;
            }

            // No cast is needed because the root is kept as a plain View, which matches the return
            // type of getRoot.
            return new LoadingViewBinding(rootView, btnCancel, layout, line, progressbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
