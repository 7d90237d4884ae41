/*
 * Binding for a ConstraintLayout panel holding a TextView button, an AppCompatImageView and a
 * TextView label. Inflate builds it detached, adds it to the parent on request, and hands it to
 * bind. bind locates the three children by ID in a fixed order and throws a NullPointerException
 * naming the first absent one. Once built, every field is final and non-null, so callers can use
 * them without checks.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class LayoutAutoFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnModify;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final TextView tv;

  private LayoutAutoFilterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnModify,
      @NonNull AppCompatImageView iv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.btnModify = btnModify;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAutoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAutoFilterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // The lookups go button, image, label. Each result is cast straight to its declared type, so a
    // matching ID on a view of another type throws ClassCastException rather than the exception
    // below.
    missingId: {
      id = R.id.e7;
      TextView btnModify = (TextView) rootView.findViewById(id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.kt;
      AppCompatImageView iv = (AppCompatImageView) rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.vg;
      TextView tv = (TextView) rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // The root's type is checked only here: a root other than ConstraintLayout throws
      // ClassCastException even when all children were found.
      return new LayoutAutoFilterBinding((ConstraintLayout) rootView, btnModify, iv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
