/*
 * Holds the views of a purchases screen inflated from R.layout.bg under a RelativeLayout root: a
 * back image, a text shown when there are no products, a product RecyclerView and a restore text.
 * inflate creates the tree and calls bind, and bind either returns a binding with all four views
 * present or throws. Callers then read the public final fields and use getRoot to add or display
 * the root.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class FragmentConsumePurchesesLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final AppCompatTextView noProductsTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView restoreTextView;

  private FragmentConsumePurchesesLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backImageView, @NonNull AppCompatTextView noProductsTextView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView restoreTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.noProductsTextView = noProductsTextView;
    this.recyclerView = recyclerView;
    this.restoreTextView = restoreTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsumePurchesesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsumePurchesesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so that it can read layout params, because attachment is
    // left to the explicit addView below. This avoids a second add of the same view.
    View root = inflater.inflate(R.layout.bg, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsumePurchesesLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    // The check order is R.id.cn, R.id.ol, R.id.qe, R.id.qk. If both R.id.ol and R.id.qk are
    // missing, only R.id.ol appears in the exception.
    missingId: {
      id = R.id.cn;
      AppCompatImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.ol;
      AppCompatTextView noProductsTextView = rootView.findViewById(id);
      if (noProductsTextView == null) {
        break missingId;
      }

      id = R.id.qe;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.qk;
      AppCompatTextView restoreTextView = rootView.findViewById(id);
      if (restoreTextView == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout; otherwise this cast throws ClassCastException
      // instead of the missing-view error.
      return new FragmentConsumePurchesesLayoutBinding((RelativeLayout) rootView, backImageView,
          noProductsTextView, recyclerView, restoreTextView);
    }
    // id is the value set just before the failed lookup, so the name in the message matches the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
