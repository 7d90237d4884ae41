/*
 * Binds a layout whose ConstraintLayout root contains a single RecyclerView, exposed as
 * fontRecyclerView. inflate inflates the layout and calls bind. bind throws NullPointerException
 * naming the id when that RecyclerView is absent, so an instance always holds it.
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

public final class FragmentTextStyleEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fontRecyclerView;

  private FragmentTextStyleEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fontRecyclerView) {
    this.rootView = rootView;
    this.fontRecyclerView = fontRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextStyleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextStyleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout root rather than the parent. With
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.bz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextStyleEditBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, id is always R.id.j9 when the block is left by break.
    missingId: {
      id = R.id.j9;
      RecyclerView fontRecyclerView = rootView.findViewById(R.id.j9);
      if (fontRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // after the RecyclerView was found.
      return new FragmentTextStyleEditBinding((ConstraintLayout) rootView, fontRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
