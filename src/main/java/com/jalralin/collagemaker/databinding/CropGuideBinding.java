/*
 * Binds R.layout.ao, a ConstraintLayout that holds an image view and an AppCompatTextView. inflate
 * creates the tree, bind looks up both children by id and throws with the resource name of the
 * first one missing, and the result keeps the root and the two children as final fields.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class CropGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView rotate;

  @NonNull
  public final AppCompatTextView tvTip;

  private CropGuideBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView rotate,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.rotate = rotate;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the inflated root instead of the parent. The root is added to
    // parent only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.ao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropGuideBinding bind(@NonNull View rootView) {
    int id;
    // If R.id.qt resolves but R.id.w0 does not, id is R.id.w0 when the break runs, and that name
    // appears in the exception.
    missingId: {
      id = R.id.qt;
      AppCompatImageView rotate = rootView.findViewById(id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.w0;
      AppCompatTextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a ConstraintLayout for the cast
      // to pass.
      return new CropGuideBinding((ConstraintLayout) rootView, rotate, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
