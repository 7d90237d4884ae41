/*
 * Binds R.layout.c9, a ConstraintLayout root with two AppCompatImageView children, ivIcon and
 * ivIconSelected, both required. inflate builds the tree and bind looks up R.id.kx then R.id.ky,
 * returning the binding only if both exist.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ItemLayoutDynamicTextSocialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivIconSelected;

  private ItemLayoutDynamicTextSocialBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivIconSelected) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIconSelected = ivIconSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutDynamicTextSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutDynamicTextSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from parent. The explicit
    // addView below dereferences parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.c9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutDynamicTextSocialBinding bind(@NonNull View rootView) {
    int id;
    // If R.id.kx is missing, id stays R.id.kx and R.id.ky is never searched. If only R.id.ky is
    // missing, id has moved on to it, so the message always names the first absent view.
    missingId: {
      id = R.id.kx;
      AppCompatImageView ivIcon = rootView.findViewById(R.id.kx);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ky;
      AppCompatImageView ivIconSelected = rootView.findViewById(R.id.ky);
      if (ivIconSelected == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemLayoutDynamicTextSocialBinding((ConstraintLayout) rootView, ivIcon, ivIconSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
