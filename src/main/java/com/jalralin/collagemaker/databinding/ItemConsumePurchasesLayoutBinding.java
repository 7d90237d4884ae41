/*
 * Binds R.layout.c6, whose root is itself an AppCompatTextView, so getRoot and purchasesTextView
 * return the same object. inflate builds the view and passes it to bind, which does no child
 * lookup, only a cast.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ItemConsumePurchasesLayoutBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView purchasesTextView;

  private ItemConsumePurchasesLayoutBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView purchasesTextView) {
    this.rootView = rootView;
    this.purchasesTextView = purchasesTextView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsumePurchasesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsumePurchasesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach false lets layout params come from parent; the manual addView
    // that follows needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.c6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsumePurchasesLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null argument would pass the cast and be stored in both fields; here it
    // fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    AppCompatTextView purchasesTextView = (AppCompatTextView) rootView;

    return new ItemConsumePurchasesLayoutBinding((AppCompatTextView) rootView, purchasesTextView);
  }
}
