/*
 * Binds R.layout.c3, a FrameLayout root with a required CardView and a required ImageBorderView
 * found by R.id.fa and R.id.wh. inflate builds the tree and passes its root to bind. bind returns
 * a binding whose fields are all non-null, or throws a NullPointerException naming the missing id.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.widget.ImageBorderView;

import videostory.template.animatedstorymaker.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageBorderView view;

  private ItemColorBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageBorderView view) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the inflater only uses parent for layout params. When
    // attachToParent is true the view is added explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.c3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so if R.id.fa is absent the message names R.id.fa and
    // R.id.wh is never searched.
    missingId: {
      id = R.id.fa;
      CardView cardView = rootView.findViewById(R.id.fa);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.wh;
      ImageBorderView view = rootView.findViewById(R.id.wh);
      if (view == null) {
        break missingId;
      }

      return new ItemColorBinding((FrameLayout) rootView, cardView, view);
    }
    // getResourceName turns the recorded int id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
