/*
 * Binds the item layout R.layout.ak. inflate builds the tree and passes its root to bind, which
 * finds three child views by id (two image views and one plain View) and returns them together
 * with the ConstraintLayout root in a single object. A missing id makes bind throw instead of
 * returning, so every field of a returned instance is non-null.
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

public final class AdjustToolItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adjust;

  @NonNull
  public final AppCompatImageView adjustToolIcon;

  /**
   * Declared as plain View, so any view class under R.id.c0 satisfies the lookup.
   */
  @NonNull
  public final View adjustToolSelection;

  private AdjustToolItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView adjust,
      @NonNull AppCompatImageView adjustToolIcon, @NonNull View adjustToolSelection) {
    this.rootView = rootView;
    this.adjust = adjust;
    this.adjustToolIcon = adjustToolIcon;
    this.adjustToolSelection = adjustToolSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustToolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdjustToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned value is the layout root, which bind
    // needs. The parent, if given, only supplies layout params. It must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustToolItemBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so when a lookup returns null the break carries that id to
    // the error message below, and no later id is checked.
    missingId: {
      id = R.id.by;
      AppCompatImageView adjust = rootView.findViewById(id);
      if (adjust == null) {
        break missingId;
      }

      id = R.id.bz;
      AppCompatImageView adjustToolIcon = rootView.findViewById(id);
      if (adjustToolIcon == null) {
        break missingId;
      }

      id = R.id.c0;
      View adjustToolSelection = rootView.findViewById(id);
      if (adjustToolSelection == null) {
        break missingId;
      }

      return new AdjustToolItemBinding((ConstraintLayout) rootView, adjust, adjustToolIcon,
          adjustToolSelection);
    }
    // The thrown NullPointerException names the missing resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
