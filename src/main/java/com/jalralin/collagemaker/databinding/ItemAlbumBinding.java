/*
 * Holds the views of one item layout with a LinearLayout root: two TextViews, a plain View and an
 * AppCompatImageView. bind finds all four by id in order. It either returns a fully populated
 * binding or throws NullPointerException naming the first missing id. inflate calls bind after
 * inflating.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView name;

  /**
   * Typed as View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View selectTable;

  @NonNull
  public final AppCompatImageView thumb;

  private ItemAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull TextView name, @NonNull View selectTable, @NonNull AppCompatImageView thumb) {
    this.rootView = rootView;
    this.count = count;
    this.name = name;
    this.selectTable = selectTable;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the item root, not the parent; list adapters
    // typically call this with a parent and false. Passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.c2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order count, name, selectTable, thumb. If count is present but name is
    // missing, id is R.id.oc at the break.
    missingId: {
      id = R.id.g_;
      TextView count = rootView.findViewById(R.id.g_);
      if (count == null) {
        break missingId;
      }

      id = R.id.oc;
      TextView name = rootView.findViewById(R.id.oc);
      if (name == null) {
        break missingId;
      }

      id = R.id.ro;
      View selectTable = rootView.findViewById(R.id.ro);
      if (selectTable == null) {
        break missingId;
      }

      id = R.id.uo;
      AppCompatImageView thumb = rootView.findViewById(R.id.uo);
      if (thumb == null) {
        break missingId;
      }

      // The item root must be a LinearLayout; otherwise this cast throws ClassCastException after
      // all four children were found.
      return new ItemAlbumBinding((LinearLayout) rootView, count, name, selectTable, thumb);
    }
    // The message carries the resource name of the first missing view rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
