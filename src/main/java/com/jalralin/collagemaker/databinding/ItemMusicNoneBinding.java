/*
 * Binds one inflated item layout to typed references for its check control, name text and icon, so
 * callers reach those views without repeated lookups. Either inflate overload builds the view tree
 * and hands it to bind, which does every lookup once and fails fast if any required child is
 * absent. bind can also be called directly on a tree inflated elsewhere. The references are final
 * and set only in the private constructor, so each instance stays tied to the one tree bind was
 * given.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torsavia.videoglitch.utils.widget.CheckableView;

import videostory.template.animatedstorymaker.R;

public final class ItemMusicNoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableView checkableView;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ImageView icon;

  private ItemMusicNoneBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableView checkableView, @NonNull TextView displayName,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.checkableView = checkableView;
    this.displayName = displayName;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view; the add, if wanted, happens on the next line.
    View root = inflater.inflate(R.layout.cc, parent, false);
    if (attachToParent) {
      // parent is declared nullable, but this call throws NullPointerException when attachToParent
      // is true and parent is null, so callers asking to attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicNoneBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fi;
      CheckableView checkableView = rootView.findViewById(id);
      if (checkableView == null) {
        break missingId;
      }

      id = R.id.h_;
      TextView displayName = rootView.findViewById(id);
      if (displayName == null) {
        break missingId;
      }

      id = androidx.work.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the cast requires the tree's root
      // to be a RelativeLayout, and any other root type throws ClassCastException here.
      return new ItemMusicNoneBinding((RelativeLayout) rootView, checkableView, displayName, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
