/*
 * Holds typed references to a card-rooted item that shows a still image, a marker image and an
 * ExoPlayer PlayerView for video. inflate builds the tree and delegates to bind, which looks up
 * the three children in a fixed order and throws on the first one that is absent, naming its
 * resource ID. The fields are final and set only in the private constructor, so every instance
 * comes out of bind.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.R;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public final class ItemNewTemplateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView pro;

  @NonNull
  public final PlayerView video;

  private ItemNewTemplateBinding(@NonNull CardView rootView, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView pro, @NonNull PlayerView video) {
    this.rootView = rootView;
    this.image = image;
    this.pro = pro;
    this.video = video;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the app's R by full path because the imported R here is the
    // constraintlayout library's class, which supplies the image ID in bind.
    View root = inflater.inflate(videostory.template.animatedstorymaker.R.layout.cd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewTemplateBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = videostory.template.animatedstorymaker.R.id.pl;
      AppCompatImageView pro = rootView.findViewById(id);
      if (pro == null) {
        break missingId;
      }

      id = videostory.template.animatedstorymaker.R.id.w9;
      // findViewById is generic, so the result is cast to PlayerView on assignment; a view of
      // another type under this ID throws ClassCastException instead of taking the missing-view
      // path. ItemStoreBinding binds the same ID as a TextureView, so each layout decides the type
      // on its own.
      PlayerView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new ItemNewTemplateBinding((CardView) rootView, image, pro, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
