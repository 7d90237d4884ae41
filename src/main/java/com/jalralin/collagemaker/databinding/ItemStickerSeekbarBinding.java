/*
 * Wraps a FrameLayout-rooted item whose only required child is a CusRecyclerView, giving callers a
 * typed handle to it. inflate builds the layout and defers to bind, which does the single lookup
 * and throws a NullPointerException naming the ID if it is absent.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.textedit.CusRecyclerView;

import videostory.template.animatedstorymaker.R;

public final class ItemStickerSeekbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CusRecyclerView stickerBarContainer;

  private ItemStickerSeekbarBinding(@NonNull FrameLayout rootView,
      @NonNull CusRecyclerView stickerBarContainer) {
    this.rootView = rootView;
    this.stickerBarContainer = stickerBarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params match it; attaching is left to the check below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.ch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerSeekbarBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.sz;
      // Assignment casts the result to CusRecyclerView, so a different view type under this ID
      // throws ClassCastException, not the missing-view error.
      CusRecyclerView stickerBarContainer = rootView.findViewById(id);
      if (stickerBarContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemStickerSeekbarBinding((FrameLayout) rootView, stickerBarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
