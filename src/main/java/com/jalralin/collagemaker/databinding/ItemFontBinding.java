/*
 * Binds R.layout.c8, a ConstraintLayout holding an image, a name text, a pro view, a progress bar
 * and a selection view. inflate creates the tree, and bind resolves the five ids in order,
 * throwing on the first that is absent. Because this file imports
 * androidx.constraintlayout.widget.R, the app's own R class is written out in full wherever it is
 * meant.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;
import androidx.viewbinding.ViewBinding;

public final class ItemFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final View pro;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View selection;

  private ItemFontBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull TextView name, @NonNull View pro, @NonNull ProgressBar progress,
      @NonNull View selection) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.pro = pro;
    this.progress = progress;
    this.selection = selection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app's R, fully qualified because the short name R in this file
    // refers to the constraintlayout library class.
    View root = inflater.inflate(videostory.template.animatedstorymaker.R.layout.c8, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, in which case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image lookup is the one id taken from the imported constraintlayout R class, so the
      // layout must give the image that library id rather than an app-defined one.
      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      id = videostory.template.animatedstorymaker.R.id.oc;
      TextView name = rootView.findViewById(videostory.template.animatedstorymaker.R.id.oc);
      if (name == null) {
        break missingId;
      }

      // pro and selection are kept as plain View, so callers get only View methods on them.
      id = videostory.template.animatedstorymaker.R.id.pl;
      View pro = rootView.findViewById(videostory.template.animatedstorymaker.R.id.pl);
      if (pro == null) {
        break missingId;
      }

      id = videostory.template.animatedstorymaker.R.id.po;
      ProgressBar progress = rootView.findViewById(videostory.template.animatedstorymaker.R.id.po);
      if (progress == null) {
        break missingId;
      }

      id = videostory.template.animatedstorymaker.R.id.rs;
      View selection = rootView.findViewById(videostory.template.animatedstorymaker.R.id.rs);
      if (selection == null) {
        break missingId;
      }

      // All five lookups succeeded at this point; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemFontBinding((ConstraintLayout) rootView, image, name, pro, progress,
          selection);
    }
    // id still holds whichever lookup came back null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
