/*
 * Wraps a popup layout whose root is a ConstraintLayout and exposes its two text views as typed
 * fields. Callers can inflate R.layout.cu through either inflate overload, or pass an already
 * inflated view to bind. Both paths end in bind, which finds each child by id before calling the
 * private constructor, so an instance never holds a null field. If a child is missing, binding
 * stops with a NullPointerException that names the missing resource.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

/**
 * @noinspection CanBeFinal
 * @noinspection NullableProblems
 */
public final class LayoutPopupMusicAuthorCopiedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView musicCopied;

    @NonNull
    public final TextView musicCopyrightText;

    private LayoutPopupMusicAuthorCopiedBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView musicCopied, @NonNull TextView musicCopyrightText) {
        this.rootView = rootView;
        this.musicCopied = musicCopied;
        this.musicCopyrightText = musicCopyrightText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopupMusicAuthorCopiedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopupMusicAuthorCopiedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false. This lets the inflater build the root
        // with the parent's layout params without adding it, and returns the layout's own root
        // rather than the parent. The add below happens only when asked, so the view is never
        // attached twice.
        View root = inflater.inflate(R.layout.cu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopupMusicAuthorCopiedBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.o6;
            TextView musicCopied = rootView.findViewById(R.id.o6);
            if (musicCopied == null) {
                break missingId;
            }

            id = R.id.o8;
            TextView musicCopyrightText = rootView.findViewById(R.id.o8);
            if (musicCopyrightText == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. Any other root type throws a
            // ClassCastException here, even when both children were found.
            return new LayoutPopupMusicAuthorCopiedBinding((ConstraintLayout) rootView, musicCopied,
                    musicCopyrightText);
        }
        // This line is reached only through a break, so id holds the first lookup that returned
        // null. getResourceName turns that id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
