/*
 * Binds the selected-media item layout, rooted at a ConstraintLayout, to seven typed child
 * references: delete and video icons, a mask duration label, a selection view, a rounded
 * thumbnail, a time label and its background. Either inflate overload produces the tree and passes
 * it to bind, which resolves the children in a fixed order and stops at the first missing one. The
 * selection and time-background IDs match those in ItemPickerBinding, so code updating both kinds
 * of cell can rely on the same resource names.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.widget.RoundImageView;

import videostory.template.animatedstorymaker.R;

public final class ItemPickerSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatImageView ivVideo;

  @NonNull
  public final TextView maskDuration;

  @NonNull
  public final View selection;

  @NonNull
  public final RoundImageView thumb;

  @NonNull
  public final TextView time;

  @NonNull
  public final View timeBg;

  private ItemPickerSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView delete, @NonNull AppCompatImageView ivVideo,
      @NonNull TextView maskDuration, @NonNull View selection, @NonNull RoundImageView thumb,
      @NonNull TextView time, @NonNull View timeBg) {
    this.rootView = rootView;
    this.delete = delete;
    this.ivVideo = ivVideo;
    this.maskDuration = maskDuration;
    this.selection = selection;
    this.thumb = thumb;
    this.time = time;
    this.timeBg = timeBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickerSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickerSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cf, parent, false);
    // With a null parent and attachToParent true, this call throws NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickerSelectedBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.gp;
      AppCompatImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.l5;
      AppCompatImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.mk;
      TextView maskDuration = rootView.findViewById(id);
      if (maskDuration == null) {
        break missingId;
      }

      id = R.id.rs;
      // Typed as plain View, so any widget carrying this ID passes the lookup.
      View selection = rootView.findViewById(id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.uo;
      RoundImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      // This ID constant comes from androidx.work's R class rather than the app's; findViewById
      // still matches it against this tree like any other ID.
      id = androidx.work.R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.ur;
      View timeBg = rootView.findViewById(id);
      if (timeBg == null) {
        break missingId;
      }

      // All seven children were found; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ItemPickerSelectedBinding((ConstraintLayout) rootView, delete, ivVideo,
          maskDuration, selection, thumb, time, timeBg);
    }
    // id still holds the constant of the lookup that failed, because each step assigns it just
    // before searching; getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
