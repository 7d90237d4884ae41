/*
 * Binds R.layout.c7: the root must be a CardView, and seven descendant views are located by id and
 * held as non-null final fields. These are the edit and video image views, mask, maskBottom,
 * selection, the RoundImageView thumb and the videoDuration text. inflate creates the tree and
 * defers to bind, which resolves each id in a fixed order. It either returns a complete binding or
 * throws on the first absent view.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.widget.RoundImageView;

import videostory.template.animatedstorymaker.R;

public final class ItemEditMediaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final AppCompatImageView mask;

  /**
   * maskBottom and selection are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View maskBottom;

  @NonNull
  public final View selection;

  @NonNull
  public final RoundImageView thumb;

  @NonNull
  public final ImageView video;

  @NonNull
  public final TextView videoDuration;

  private ItemEditMediaBinding(@NonNull CardView rootView, @NonNull ImageView edit,
      @NonNull AppCompatImageView mask, @NonNull View maskBottom, @NonNull View selection,
      @NonNull RoundImageView thumb, @NonNull ImageView video, @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.edit = edit;
    this.mask = mask;
    this.maskBottom = maskBottom;
    this.selection = selection;
    this.thumb = thumb;
    this.video = video;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; when attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.c7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditMediaBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. The first null result breaks out with id still set to
    // it and skips the remaining lookups, so only one missing view is reported per call even if
    // several are absent.
    missingId: {
      id = R.id.hr;
      ImageView edit = rootView.findViewById(R.id.hr);
      if (edit == null) {
        break missingId;
      }

      id = R.id.mi;
      AppCompatImageView mask = rootView.findViewById(R.id.mi);
      if (mask == null) {
        break missingId;
      }

      id = R.id.mj;
      View maskBottom = rootView.findViewById(R.id.mj);
      if (maskBottom == null) {
        break missingId;
      }

      id = R.id.rs;
      View selection = rootView.findViewById(R.id.rs);
      if (selection == null) {
        break missingId;
      }

      id = R.id.uo;
      RoundImageView thumb = rootView.findViewById(R.id.uo);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.w9;
      ImageView video = rootView.findViewById(R.id.w9);
      if (video == null) {
        break missingId;
      }

      id = R.id.wd;
      TextView videoDuration = rootView.findViewById(R.id.wd);
      if (videoDuration == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast to CardView throws
      // ClassCastException if the layout root is another type.
      return new ItemEditMediaBinding((CardView) rootView, edit, mask, maskBottom, selection, thumb,
          video, videoDuration);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
