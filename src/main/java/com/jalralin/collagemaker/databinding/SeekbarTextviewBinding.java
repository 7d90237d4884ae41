/*
 * Binds the R.layout.eg tree, a LinearLayout root holding a SeekBar and a TextView, and exposes
 * both as final fields. inflate creates the tree without attaching it, optionally adds it to the
 * parent with addView, then calls bind. bind resolves R.id.rk and then R.id.rl, and throws on the
 * first one missing. This class installs no listener between the bar and the text; it only hands
 * out the views.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class SeekbarTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView seekbarTextview;

  private SeekbarTextviewBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekbar,
      @NonNull TextView seekbarTextview) {
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.seekbarTextview = seekbarTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from it, while false keeps the
    // return value as the LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.eg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarTextviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // If rk is missing, the message names rk and rl is never searched; if only rl is missing,
      // the seekbar found first is discarded.
      id = R.id.rk;
      SeekBar seekbar = rootView.findViewById(R.id.rk);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.rl;
      TextView seekbarTextview = rootView.findViewById(R.id.rl);
      if (seekbarTextview == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so neither field can be null.
      return new SeekbarTextviewBinding((LinearLayout) rootView, seekbar, seekbarTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
