/*
 * Gives typed access to a picker grid cell rooted at a FrameLayout: a gallery image, count and
 * duration texts, and three plain views for the disabled, selection and time-background states.
 * inflate creates the cell with layout params from the parent, attaches it only on request, and
 * returns bind's result. bind checks the six children in declaration order and throws a
 * NullPointerException naming the first absent ID. The selection and time-background IDs are the
 * same constants ItemPickerSelectedBinding looks up, so both layouts share those names.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.widget.RippleImageView;

import videostory.template.animatedstorymaker.R;

public final class ItemPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View disable;

  @NonNull
  public final RippleImageView galleryImageView;

  @NonNull
  public final View selection;

  @NonNull
  public final View timeBg;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDuration;

  private ItemPickerBinding(@NonNull FrameLayout rootView, @NonNull View disable,
      @NonNull RippleImageView galleryImageView, @NonNull View selection, @NonNull View timeBg,
      @NonNull TextView tvCount, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.disable = disable;
    this.galleryImageView = galleryImageView;
    this.selection = selection;
    this.timeBg = timeBg;
    this.tvCount = tvCount;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is decided by the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickerBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.h5;
      // A plain View result accepts any widget type under this ID, unlike the typed lookups below,
      // which cast on assignment and throw ClassCastException on a type mismatch.
      View disable = rootView.findViewById(id);
      if (disable == null) {
        break missingId;
      }

      id = R.id.ji;
      RippleImageView galleryImageView = rootView.findViewById(id);
      if (galleryImageView == null) {
        break missingId;
      }

      id = R.id.rs;
      View selection = rootView.findViewById(id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.ur;
      View timeBg = rootView.findViewById(id);
      if (timeBg == null) {
        break missingId;
      }

      id = R.id.vl;
      // Both text lookups cast to TextView, so the layout must declare these IDs on TextView or a
      // subclass of it.
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.vn;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root must be a FrameLayout or the
      // cast throws.
      return new ItemPickerBinding((FrameLayout) rootView, disable, galleryImageView, selection,
          timeBg, tvCount, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
