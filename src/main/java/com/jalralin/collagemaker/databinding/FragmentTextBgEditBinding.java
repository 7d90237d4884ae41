/*
 * Binds a ConstraintLayout-rooted layout holding two image views, two text views, two
 * AppCompatSeekBars and a RecyclerView. inflate delegates to bind, which finds seven children by
 * id under the root and throws NullPointerException naming the first one absent. layoutBg is not
 * looked up at all: it is the root itself, so layoutBg and getRoot() return the same object.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class FragmentTextBgEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAlpha;

  @NonNull
  public final AppCompatImageView ivCorner;

  /**
   * Same object as rootView, so any change made through it, such as a background or padding,
   * applies to the whole root.
   */
  @NonNull
  public final ConstraintLayout layoutBg;

  @NonNull
  public final TextView progressAlpha;

  @NonNull
  public final TextView progressCorner;

  /**
   * Only the widget is bound; range, progress and listeners are left to callers.
   */
  @NonNull
  public final AppCompatSeekBar seekBarAlpha;

  @NonNull
  public final AppCompatSeekBar seekBarCorner;

  @NonNull
  public final RecyclerView textBgRecyclerView;

  private FragmentTextBgEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAlpha, @NonNull AppCompatImageView ivCorner,
      @NonNull ConstraintLayout layoutBg, @NonNull TextView progressAlpha,
      @NonNull TextView progressCorner, @NonNull AppCompatSeekBar seekBarAlpha,
      @NonNull AppCompatSeekBar seekBarCorner, @NonNull RecyclerView textBgRecyclerView) {
    this.rootView = rootView;
    this.ivAlpha = ivAlpha;
    this.ivCorner = ivCorner;
    this.layoutBg = layoutBg;
    this.progressAlpha = progressAlpha;
    this.progressCorner = progressCorner;
    this.seekBarAlpha = seekBarAlpha;
    this.seekBarCorner = seekBarCorner;
    this.textBgRecyclerView = textBgRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextBgEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextBgEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching follows separately when asked for.
    View root = inflater.inflate(R.layout.bv, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextBgEditBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // If R.id.ku and R.id.kw resolve but R.id.pr does not, id holds R.id.pr when the block
      // exits, and the seek bars and RecyclerView are never searched.
      id = R.id.ku;
      AppCompatImageView ivAlpha = rootView.findViewById(R.id.ku);
      if (ivAlpha == null) {
        break missingId;
      }

      id = R.id.kw;
      AppCompatImageView ivCorner = rootView.findViewById(R.id.kw);
      if (ivCorner == null) {
        break missingId;
      }

      // This step uses no id. A root that is not a ConstraintLayout throws ClassCastException
      // here, after the two image views were found, and the message that names a missing id is not
      // produced.
      ConstraintLayout layoutBg = (ConstraintLayout) rootView;

      id = R.id.pr;
      TextView progressAlpha = rootView.findViewById(R.id.pr);
      if (progressAlpha == null) {
        break missingId;
      }

      id = R.id.pu;
      TextView progressCorner = rootView.findViewById(R.id.pu);
      if (progressCorner == null) {
        break missingId;
      }

      id = R.id.rg;
      AppCompatSeekBar seekBarAlpha = rootView.findViewById(R.id.rg);
      if (seekBarAlpha == null) {
        break missingId;
      }

      id = R.id.rh;
      AppCompatSeekBar seekBarCorner = rootView.findViewById(R.id.rh);
      if (seekBarCorner == null) {
        break missingId;
      }

      id = R.id.u_;
      RecyclerView textBgRecyclerView = rootView.findViewById(R.id.u_);
      if (textBgRecyclerView == null) {
        break missingId;
      }

      // rootView is cast again. The earlier cast already proved its type, so this one cannot fail.
      return new FragmentTextBgEditBinding((ConstraintLayout) rootView, ivAlpha, ivCorner, layoutBg,
          progressAlpha, progressCorner, seekBarAlpha, seekBarCorner, textBgRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
