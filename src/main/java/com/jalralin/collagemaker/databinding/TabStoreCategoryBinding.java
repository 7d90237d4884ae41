/*
 * Binds the R.layout.en tree: a ConstraintLayout root with an AppCompatImageView found by R.id.oj
 * and a TextView found by the title id from androidx.work's R class. inflate forwards to bind.
 * bind checks oj first and then title, throwing NullPointerException with the name of the first id
 * that returns null. Every field is final and non-null once construction succeeds.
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

public final class TabStoreCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView newMark;

  @NonNull
  public final TextView title;

  private TabStoreCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView newMark, @NonNull TextView title) {
    this.rootView = rootView;
    this.newMark = newMark;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabStoreCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabStoreCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Follows the same inflate-then-attach order as the other bindings, so parent supplies layout
    // params only, unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.en, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabStoreCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.oj;
      AppCompatImageView newMark = rootView.findViewById(R.id.oj);
      if (newMark == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from androidx.work.R rather than the app's R, so
      // it must match the text view's id inside en for the lookup to succeed.
      id = androidx.work.R.id.title;
      TextView title = rootView.findViewById(androidx.work.R.id.title);
      if (title == null) {
        break missingId;
      }

      // Both views are known to be non-null here; the cast still requires a ConstraintLayout root.
      return new TabStoreCategoryBinding((ConstraintLayout) rootView, newMark, title);
    }
    // id holds either oj or the androidx.work title id, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
