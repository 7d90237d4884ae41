/*
 * Typed holder for one inflated item layout: a ConstraintLayout root with a FrameLayout, a
 * CardView and an AppCompatImageView. The inflate overloads inflate the layout detached, add it to
 * the parent only on request, and pass the root to bind. bind looks up each child by ID and throws
 * as soon as one is absent. Instances come only from bind, so each public field is non-null once a
 * binding exists.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ItemStory2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnDelete;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView image;

  private ItemStory2Binding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnDelete,
      @NonNull CardView cardView, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cardView = cardView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStory2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params without adding the
    // view; attaching happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStory2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // Lookups run in a fixed order (frame, card, image), so with several views absent the message
    // names only the first. A view found under the right ID but of another type fails its cast
    // with ClassCastException instead.
    missingId: {
      id = R.id.ds;
      FrameLayout btnDelete = (FrameLayout) rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.fa;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = androidx.constraintlayout.widget.R.id.image;
      AppCompatImageView image = (AppCompatImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new ItemStory2Binding((ConstraintLayout) rootView, btnDelete, cardView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
