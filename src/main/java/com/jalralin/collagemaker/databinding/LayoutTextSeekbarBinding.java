/*
 * Binds a layout whose children are inflated straight into a container the caller supplies,
 * holding a seek bar and a text view. The root here is the parent itself: inflate adds the
 * layout's children to parent and then binds parent. As a result, getRoot returns that container,
 * and bind needs no cast to a specific root class.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import videostory.template.animatedstorymaker.R;

/**
 * @noinspection CanBeFinal
 * @noinspection NullableProblems
 */
public final class LayoutTextSeekbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final TextView text;

    private LayoutTextSeekbarBinding(@NonNull View rootView, @NonNull AppCompatSeekBar seekBar,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTextSeekbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException whose message is "parent", before
        // anything is inflated.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches to parent, so the new views become children of parent
        // and the lookups below search parent's whole tree.
        inflater.inflate(R.layout.cw, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutTextSeekbarBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.rj;
            AppCompatSeekBar seekBar = rootView.findViewById(R.id.rj);
            if (seekBar == null) {
                break missingId;
            }

            // This id comes from a library's resource class rather than the app's. The lookup
            // returns the first view in parent's tree that carries it, including any view that was
            // already in the container.
            id = androidx.work.R.id.text;
            TextView text = rootView.findViewById(androidx.work.R.id.text);
            if (text == null) {
                break missingId;
            }

            // rootView is stored as given, so getRoot hands back the same container that was
            // passed to inflate or bind.
            return new LayoutTextSeekbarBinding(rootView, seekBar, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
