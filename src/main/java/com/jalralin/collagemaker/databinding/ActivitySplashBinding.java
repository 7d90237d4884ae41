/*
 * Binds the splash layout `R.layout.a8`: a root `ConstraintLayout` exposed both privately through
 * `getRoot` and publicly as `rootView`, plus one logo text view that `bind` must find by id, or it
 * throws a `NullPointerException` naming it.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvLogoTitle;

  private ActivitySplashBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvLogoTitle) {
    this.root = root;
    this.rootView = rootView;
    this.tvLogoTitle = tvLogoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type throws `ClassCastException`
    // before the missing-view check is reached.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.vr;
      AppCompatTextView tvLogoTitle = rootView.findViewById(id);
      if (tvLogoTitle == null) {
        break missingId;
      }

      // The same root view is cast again and passed along with `rootView_`, so both fields point
      // to one object.
      return new ActivitySplashBinding((ConstraintLayout) rootView, rootView_, tvLogoTitle);
    }
    // Only reached when the text view is absent; `id` then still holds `R.id.vr`, which is
    // converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
