/*
 * Binding for a RelativeLayout holding an AppCompatImageView and a TextView. Inflate always
 * inflates detached, adds the root to the parent only when asked, and passes it to bind. bind
 * finds both children by ID and throws, naming the first one that is missing.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class LayoutEmptyPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView pickerEmptyIc;

  @NonNull
  public final TextView pickerEmptyView;

  private LayoutEmptyPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView pickerEmptyIc, @NonNull TextView pickerEmptyView) {
    this.rootView = rootView;
    this.pickerEmptyIc = pickerEmptyIc;
    this.pickerEmptyView = pickerEmptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it generate layout params for the root without adding
    // it. Attaching is done by addView below, so the binding is built the same way in either case.
    View root = inflater.inflate(R.layout.cr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyPickerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // The icon is checked before the text, so with both absent the error names the icon's ID.
    missingId: {
      id = R.id.pa;
      AppCompatImageView pickerEmptyIc = (AppCompatImageView) rootView.findViewById(id);
      if (pickerEmptyIc == null) {
        break missingId;
      }

      id = R.id.pb;
      TextView pickerEmptyView = (TextView) rootView.findViewById(id);
      if (pickerEmptyView == null) {
        break missingId;
      }

      // A root other than RelativeLayout throws ClassCastException here.
      return new LayoutEmptyPickerBinding((RelativeLayout) rootView, pickerEmptyIc, pickerEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
