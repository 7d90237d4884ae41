/*
 * Binds the R.layout.em tree, a ConstraintLayout root containing an ImageView and a TextView. bind
 * looks up R.id.l3 and then R.id.vy, so a layout missing both reports only l3. The three
 * references are final and are set once by the private constructor, which only bind calls. Callers
 * obtain the binding either by inflating the layout through inflate or by passing an existing root
 * to bind.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class TabLayoutItemFontAnimTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTabMark;

  @NonNull
  public final TextView tvTabTitle;

  private TabLayoutItemFontAnimTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTabMark, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabMark = ivTabMark;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutItemFontAnimTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null and false, so no layout params come from a parent and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutItemFontAnimTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added afterwards with addView rather than by the
    // inflater, so bind still receives the inflated root.
    View root = inflater.inflate(R.layout.em, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutItemFontAnimTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.l3;
      ImageView ivTabMark = rootView.findViewById(R.id.l3);
      if (ivTabMark == null) {
        break missingId;
      }

      id = R.id.vy;
      TextView tvTabTitle = rootView.findViewById(R.id.vy);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Casting requires the root of em to be a ConstraintLayout.
      return new TabLayoutItemFontAnimTitleBinding((ConstraintLayout) rootView, ivTabMark,
          tvTabTitle);
    }
    // getResourceName turns the stored id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
