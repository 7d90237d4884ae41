/*
 * Binds a child page layout, R.layout.bj, to its two RecyclerViews under a ConstraintLayout root.
 * inflate creates the tree and calls bind, which looks up both lists and returns a binding only
 * when both are present. Otherwise it throws, naming the first missing id.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class FragmentDynamicTextChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dyTextRecyclerview;

  @NonNull
  public final RecyclerView recyclerViewSocial;

  private FragmentDynamicTextChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dyTextRecyclerview, @NonNull RecyclerView recyclerViewSocial) {
    this.rootView = rootView;
    this.dyTextRecyclerview = dyTextRecyclerview;
    this.recyclerViewSocial = recyclerViewSocial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicTextChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicTextChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so its layout params apply to the root while
    // attachment is left to the addView branch below.
    View root = inflater.inflate(R.layout.bj, parent, false);
    // This branch requires a non-null parent; a null one with attachToParent true throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicTextChildBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    // R.id.hk is checked before R.id.qg, so when both are missing the exception names R.id.hk.
    missingId: {
      id = R.id.hk;
      RecyclerView dyTextRecyclerview = rootView.findViewById(id);
      if (dyTextRecyclerview == null) {
        break missingId;
      }

      id = R.id.qg;
      RecyclerView recyclerViewSocial = rootView.findViewById(id);
      if (recyclerViewSocial == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new FragmentDynamicTextChildBinding((ConstraintLayout) rootView, dyTextRecyclerview,
          recyclerViewSocial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
