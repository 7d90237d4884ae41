/*
 * Binds the R.layout.e9 tree, whose root is a LinearLayout, to five TextView fields. Construction
 * runs in a fixed order: inflate, then addView when requested, then bind. bind resolves the five
 * ids in field order and stops at the first missing one, so either every field is non-null or no
 * binding is created. Callers reach the hierarchy only through getRoot and the public fields,
 * which are fixed at construction.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class NoAppDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDownloadApp;

  @NonNull
  public final TextView btnShareWithOtherApp;

  @NonNull
  public final TextView noAppDialogContent;

  @NonNull
  public final TextView noAppDialogTitle;

  private NoAppDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnDownloadApp, @NonNull TextView btnShareWithOtherApp,
      @NonNull TextView noAppDialogContent, @NonNull TextView noAppDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDownloadApp = btnDownloadApp;
    this.btnShareWithOtherApp = btnShareWithOtherApp;
    this.noAppDialogContent = noAppDialogContent;
    this.noAppDialogTitle = noAppDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller must add the result to a window or
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned View as the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.e9, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which also requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAppDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is assigned before each lookup, so a null result leaves the matching id behind for the
      // message; for example, a layout lacking R.id.ex fails after btnCancel and btnDownloadApp
      // were found and reports R.id.ex.
      id = R.id.dm;
      TextView btnCancel = rootView.findViewById(R.id.dm);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.du;
      TextView btnDownloadApp = rootView.findViewById(R.id.du);
      if (btnDownloadApp == null) {
        break missingId;
      }

      id = R.id.ex;
      TextView btnShareWithOtherApp = rootView.findViewById(R.id.ex);
      if (btnShareWithOtherApp == null) {
        break missingId;
      }

      id = R.id.on;
      TextView noAppDialogContent = rootView.findViewById(R.id.on);
      if (noAppDialogContent == null) {
        break missingId;
      }

      id = R.id.oo;
      TextView noAppDialogTitle = rootView.findViewById(R.id.oo);
      if (noAppDialogTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, which matches getRoot's return type.
      return new NoAppDialogBinding((LinearLayout) rootView, btnCancel, btnDownloadApp,
          btnShareWithOtherApp, noAppDialogContent, noAppDialogTitle);
    }
    // Only reached via a break, so id holds the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
