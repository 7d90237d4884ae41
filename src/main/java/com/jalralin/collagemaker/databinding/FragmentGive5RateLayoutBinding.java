/*
 * Binds the R.layout.bn layout, in which three TextViews sit under a LinearLayout root. inflate
 * builds the tree, attaches it to a parent only on request and passes it to bind. bind resolves
 * the three ids in order and builds an immutable binding, or throws a NullPointerException naming
 * the first absent id.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class FragmentGive5RateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so any tap handling set on it goes through the plain View click API.
   */
  @NonNull
  public final TextView give5rateBtn;

  @NonNull
  public final TextView give5rateContextTv;

  @NonNull
  public final TextView rejectBtn;

  private FragmentGive5RateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView give5rateBtn, @NonNull TextView give5rateContextTv,
      @NonNull TextView rejectBtn) {
    this.rootView = rootView;
    this.give5rateBtn = give5rateBtn;
    this.give5rateContextTv = give5rateContextTv;
    this.rejectBtn = rejectBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGive5RateLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The ids are R.id.jn, R.id.jo and R.id.qi in that order; if the first is absent, the other
    // two are never searched.
    missingId: {
      id = R.id.jn;
      TextView give5rateBtn = rootView.findViewById(R.id.jn);
      if (give5rateBtn == null) {
        break missingId;
      }

      id = R.id.jo;
      TextView give5rateContextTv = rootView.findViewById(R.id.jo);
      if (give5rateContextTv == null) {
        break missingId;
      }

      id = R.id.qi;
      TextView rejectBtn = rootView.findViewById(R.id.qi);
      if (rejectBtn == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the root itself to be a
      // LinearLayout.
      return new FragmentGive5RateLayoutBinding((LinearLayout) rootView, give5rateBtn,
          give5rateContextTv, rejectBtn);
    }
    // The message joins a fixed prefix with the resource's full name, such as package:id/entry, so
    // the absent view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentGive5RateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGive5RateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false inside inflate so the root is added to parent at most once, by the
    // addView call below.
    View root = inflater.inflate(R.layout.bn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
