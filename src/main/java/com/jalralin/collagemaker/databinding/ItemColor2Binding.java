/*
 * Wraps the view tree inflated from R.layout.c4, whose root must be a FrameLayout, and exposes its
 * CardView and ImageBorderView as fields. Both inflate overloads inflate the layout and hand the
 * root to bind. bind looks up both children and builds the binding only when both exist, so the
 * fields are never null once the private constructor runs.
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

public final class ItemColor2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageBorderView view;

  private ItemColor2Binding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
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
  public static ItemColor2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColor2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root's layout params be resolved against
    // parent. Attaching is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.c4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColor2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. For
    // example, if R.id.fa resolves but R.id.wh does not, the exception names R.id.wh's resource
    // entry.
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

      return new ItemColor2Binding((FrameLayout) rootView, cardView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
