/*
 * Binds the tree inflated from R.layout.c5, a FrameLayout root holding a required CardView and a
 * required ImageBorderView. inflate creates the views and defers to bind, which resolves R.id.fa
 * then R.id.wh. bind either returns a complete binding or throws, naming the first id it could not
 * find.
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

public final class ItemColor3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageBorderView view;

  private ItemColor3Binding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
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
  public static ItemColor3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColor3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that layout params fit it. Adding to the parent happens on the
    // next lines and dereferences parent, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.c5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColor3Binding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block with id still holding that view's id. The
    // lookups after it are skipped, so only the first absent view is reported.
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

      // Reached only when both lookups succeeded; the cast throws ClassCastException if the layout
      // root is not a FrameLayout.
      return new ItemColor3Binding((FrameLayout) rootView, cardView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
