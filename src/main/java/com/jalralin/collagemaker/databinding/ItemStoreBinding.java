/*
 * Binds a store item rooted at a ConstraintLayout: an outer card, a nested pro card, a preview
 * image, new and pro markers, and a TextureView for video. The inflate overloads create the tree
 * and then call bind, which resolves the six children in order and throws on the first missing
 * one, reporting its resource name. The video ID is the one ItemNewTemplateBinding binds as a
 * PlayerView, so the view type under that ID differs between the two layouts.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ItemStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cvPro;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView newMark;

  @NonNull
  public final AppCompatImageView pro;

  @NonNull
  public final TextureView video;

  private ItemStoreBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull CardView cvPro, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView newMark, @NonNull AppCompatImageView pro,
      @NonNull TextureView video) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cvPro = cvPro;
    this.image = image;
    this.newMark = newMark;
    this.pro = pro;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root the parent's layout
    // params; the optional add follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.ci, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fa;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.gj;
      CardView cvPro = rootView.findViewById(id);
      if (cvPro == null) {
        break missingId;
      }

      // This ID constant is taken from the constraintlayout library's R class by full name, while
      // the other lookups use the app's imported R.
      id = androidx.constraintlayout.widget.R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.oj;
      AppCompatImageView newMark = rootView.findViewById(id);
      if (newMark == null) {
        break missingId;
      }

      id = R.id.pl;
      AppCompatImageView pro = rootView.findViewById(id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.w9;
      // Cast to TextureView on assignment; a view of another type under this ID throws
      // ClassCastException rather than reaching the missing-view path.
      TextureView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // All six children were found; the root must be a ConstraintLayout or the cast throws.
      return new ItemStoreBinding((ConstraintLayout) rootView, cardView, cvPro, image, newMark,
          pro, video);
    }
    // id holds the constant of whichever lookup failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
