/*
 * Binding for four TextViews and a LinearLayout that are inflated straight into a caller-supplied
 * parent rather than as a standalone view. Because the inflated views end up inside the parent,
 * the parent itself serves as the root, and bind searches it for each child by ID. No parent-less
 * inflate overload exists, so a parent is always required.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class LayoutEditMenuBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind. It is kept as a plain
   * View and is never cast to a layout type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCrop;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final TextView btnReplace;

  @NonNull
  public final TextView btnTrim;

  @NonNull
  public final LinearLayout editMenu;

  private LayoutEditMenuBinding(@NonNull View rootView, @NonNull TextView btnCrop,
      @NonNull TextView btnFilter, @NonNull TextView btnReplace, @NonNull TextView btnTrim,
      @NonNull LinearLayout editMenu) {
    this.rootView = rootView;
    this.btnCrop = btnCrop;
    this.btnFilter = btnFilter;
    this.btnReplace = btnReplace;
    this.btnTrim = btnTrim;
    this.editMenu = editMenu;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent; the result is ignored and
    // parent is bound directly.
    inflater.inflate(R.layout.cq, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutEditMenuBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // findViewById returns the first match in the parent's tree, so if the parent already holds
    // views with these IDs, the binding may point at those.
    missingId: {
      id = R.id.d4;
      TextView btnCrop = (TextView) rootView.findViewById(id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.d5;
      TextView btnFilter = (TextView) rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.d9;
      TextView btnReplace = (TextView) rootView.findViewById(id);
      if (btnReplace == null) {
        break missingId;
      }

      id = R.id.d_;
      TextView btnTrim = (TextView) rootView.findViewById(id);
      if (btnTrim == null) {
        break missingId;
      }

      id = R.id.hu;
      LinearLayout editMenu = (LinearLayout) rootView.findViewById(id);
      if (editMenu == null) {
        break missingId;
      }

      return new LayoutEditMenuBinding(rootView, btnCrop, btnFilter, btnReplace, btnTrim, editMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
