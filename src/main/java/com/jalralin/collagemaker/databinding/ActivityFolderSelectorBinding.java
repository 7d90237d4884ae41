/*
 * Binds the folder picker's LinearLayout root to typed references for its back and OK buttons,
 * list, path label, spacer and shadow view. inflate builds R.layout.a4 and forwards the root to
 * bind, which resolves every child by id in a fixed order and throws on the first one missing,
 * naming it. A returned instance therefore always has every field set.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ActivityFolderSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView filemanagerBack;

  @NonNull
  public final AppCompatImageView filemanagerOk;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView mPath;

  @NonNull
  public final Space space;

  @NonNull
  public final View toolbarShadow;

  private ActivityFolderSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView filemanagerBack, @NonNull AppCompatImageView filemanagerOk,
      @NonNull ListView list, @NonNull TextView mPath, @NonNull Space space,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.filemanagerBack = filemanagerBack;
    this.filemanagerOk = filemanagerOk;
    this.list = list;
    this.mPath = mPath;
    this.space = space;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFolderSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFolderSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root, and the manual addView
    // below handles attaching; attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.a4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFolderSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.is;
      AppCompatImageView filemanagerBack = rootView.findViewById(R.id.is);
      if (filemanagerBack == null) {
        break missingId;
      }

      id = R.id.it;
      AppCompatImageView filemanagerOk = rootView.findViewById(R.id.it);
      if (filemanagerOk == null) {
        break missingId;
      }

      // This id comes from the Android framework's R class, not the app's, so the layout must
      // declare the list with that platform id for binding to succeed.
      id = android.R.id.list;
      ListView list = rootView.findViewById(android.R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.md;
      TextView mPath = rootView.findViewById(R.id.md);
      if (mPath == null) {
        break missingId;
      }

      id = R.id.sf;
      Space space = rootView.findViewById(R.id.sf);
      if (space == null) {
        break missingId;
      }

      id = R.id.v1;
      View toolbarShadow = rootView.findViewById(R.id.v1);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found, so a root of
      // another type throws ClassCastException here rather than earlier.
      return new ActivityFolderSelectorBinding((LinearLayout) rootView, filemanagerBack,
          filemanagerOk, list, mPath, space, toolbarShadow);
    }
    // The id still holds the last value stored before the break, which is the first lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
