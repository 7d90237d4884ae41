/*
 * Binds R.layout.cb, a RelativeLayout root with six required descendants: a CheckableView, the
 * displayName text, a download progress bar, edit and status image views, and an
 * AppCompatImageView icon. inflate builds the tree and hands it to bind. bind resolves the ids in
 * declaration order and returns a binding only when every one is present, otherwise throwing with
 * the first missing id.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.torsavia.videoglitch.utils.widget.CheckableView;

import videostory.template.animatedstorymaker.R;

public final class ItemMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableView checkableView;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ProgressBar downloadingProgress;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ImageView statusIcon;

  private ItemMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableView checkableView, @NonNull TextView displayName,
      @NonNull ProgressBar downloadingProgress, @NonNull ImageView editIcon,
      @NonNull AppCompatImageView icon, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.checkableView = checkableView;
    this.displayName = displayName;
    this.downloadingProgress = downloadingProgress;
    this.editIcon = editIcon;
    this.icon = icon;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the root's layout params fit parent. Attaching is then
    // done by hand, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that, on a break, id names the view that was not
    // found. For example, if the first four resolve but the icon does not, the message names the
    // icon's id.
    missingId: {
      id = R.id.fi;
      CheckableView checkableView = rootView.findViewById(R.id.fi);
      if (checkableView == null) {
        break missingId;
      }

      id = R.id.h_;
      TextView displayName = rootView.findViewById(R.id.h_);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.hb;
      ProgressBar downloadingProgress = rootView.findViewById(R.id.hb);
      if (downloadingProgress == null) {
        break missingId;
      }

      id = R.id.hs;
      ImageView editIcon = rootView.findViewById(R.id.hs);
      if (editIcon == null) {
        break missingId;
      }

      // The icon id comes from the androidx.work R class rather than the app's R, so the layout
      // must use that library id for this view.
      id = androidx.work.R.id.icon;
      AppCompatImageView icon = rootView.findViewById(androidx.work.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sy;
      ImageView statusIcon = rootView.findViewById(R.id.sy);
      if (statusIcon == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ItemMusicBinding((RelativeLayout) rootView, checkableView, displayName,
          downloadingProgress, editIcon, icon, statusIcon);
    }
    // The recorded id is turned into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
