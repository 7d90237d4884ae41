/*
 * Binding for an item with a FrameLayout root holding a CardView and a ColorView. Inflation is
 * done detached first, and the root is then added to the parent only on request. bind resolves
 * both children by ID and throws with the resource name of the first one it cannot find.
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

import com.jalralin.collagemaker.widget.ColorView;

import videostory.template.animatedstorymaker.R;

public final class ItemTintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ColorView view;

  private ItemTintBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ColorView view) {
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
  public static ItemTintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTintBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // The card is checked before the color view, so if both are absent the message names the
    // card's ID.
    missingId: {
      id = R.id.fa;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.wh;
      ColorView view = (ColorView) rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a FrameLayout; any other root type throws
      // ClassCastException even after both children were found.
      return new ItemTintBinding((FrameLayout) rootView, cardView, view);
    }
    // getResourceName yields package:type/entry text, which makes the message readable. It throws
    // Resources.NotFoundException instead if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
