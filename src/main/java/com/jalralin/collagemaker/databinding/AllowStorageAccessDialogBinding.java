/*
 * Binds the dialog layout R.layout.al, whose root is a FrameLayout. inflate builds the tree, and
 * bind fetches a TextView and an image view by id. bind throws if either is absent, so the two
 * stored references are never null, and getRoot hands back the FrameLayout itself.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class AllowStorageAccessDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAllowStorageAccess;

  @NonNull
  public final AppCompatImageView btnClose;

  private AllowStorageAccessDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnAllowStorageAccess, @NonNull AppCompatImageView btnClose) {
    this.rootView = rootView;
    this.btnAllowStorageAccess = btnAllowStorageAccess;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllowStorageAccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllowStorageAccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root for bind. Attaching
    // happens afterwards by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.al, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllowStorageAccessDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order. If R.id.dc is missing, the block breaks with id still equal to
    // R.id.dc, and R.id.dp is never looked up.
    missingId: {
      id = R.id.dc;
      TextView btnAllowStorageAccess = rootView.findViewById(id);
      if (btnAllowStorageAccess == null) {
        break missingId;
      }

      id = R.id.dp;
      AppCompatImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise ClassCastException is
      // thrown here.
      return new AllowStorageAccessDialogBinding((FrameLayout) rootView, btnAllowStorageAccess,
          btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
