/*
 * Binding for a ConstraintLayout panel with eleven looked-up children: a SpanClickableTextView,
 * five AppCompatImageViews, two CheckedTextViews, an AudioCutSeekBar, a Space and a TextView.
 * Inflate inflates the layout detached, optionally adds it to the parent, and calls bind. bind
 * resolves the children by ID in declaration order and stops at the first absent one. The root is
 * exposed twice: as rootView through getRoot, and as the layoutMusicAdjust field.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.widget.SpanClickableTextView;
import com.torsavia.videoglitch.edit.widget.AudioCutSeekBar;

import videostory.template.animatedstorymaker.R;

public final class LayoutMusicAdjustBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpanClickableTextView authorInfo;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final CheckedTextView btnFadeIn;

  @NonNull
  public final CheckedTextView btnFadeOut;

  @NonNull
  public final AppCompatImageView btnOk;

  @NonNull
  public final AudioCutSeekBar cutSeekBar;

  /**
   * Same object as rootView. It is set from the root cast in bind rather than by a lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout layoutMusicAdjust;

  @NonNull
  public final AppCompatImageView left;

  @NonNull
  public final AppCompatImageView playOrPause;

  @NonNull
  public final AppCompatImageView restart;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView title;

  private LayoutMusicAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpanClickableTextView authorInfo, @NonNull AppCompatImageView btnClose,
      @NonNull CheckedTextView btnFadeIn, @NonNull CheckedTextView btnFadeOut,
      @NonNull AppCompatImageView btnOk, @NonNull AudioCutSeekBar cutSeekBar,
      @NonNull ConstraintLayout layoutMusicAdjust, @NonNull AppCompatImageView left,
      @NonNull AppCompatImageView playOrPause, @NonNull AppCompatImageView restart,
      @NonNull Space space, @NonNull TextView title) {
    this.rootView = rootView;
    this.authorInfo = authorInfo;
    this.btnClose = btnClose;
    this.btnFadeIn = btnFadeIn;
    this.btnFadeOut = btnFadeOut;
    this.btnOk = btnOk;
    this.cutSeekBar = cutSeekBar;
    this.layoutMusicAdjust = layoutMusicAdjust;
    this.left = left;
    this.playOrPause = playOrPause;
    this.restart = restart;
    this.space = space;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because inflation itself never
    // attaches.
    View root = inflater.inflate(R.layout.cs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMusicAdjustBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // The eleven lookups run in field order. A view found under its ID but of another type throws
    // ClassCastException at its cast and never reaches the throw below.
    missingId: {
      id = R.id.ch;
      SpanClickableTextView authorInfo = (SpanClickableTextView) rootView.findViewById(id);
      if (authorInfo == null) {
        break missingId;
      }

      id = R.id.dp;
      AppCompatImageView btnClose = (AppCompatImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dz;
      CheckedTextView btnFadeIn = (CheckedTextView) rootView.findViewById(id);
      if (btnFadeIn == null) {
        break missingId;
      }

      id = R.id.e0;
      CheckedTextView btnFadeOut = (CheckedTextView) rootView.findViewById(id);
      if (btnFadeOut == null) {
        break missingId;
      }

      id = R.id.eb;
      AppCompatImageView btnOk = (AppCompatImageView) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.gi;
      AudioCutSeekBar cutSeekBar = (AudioCutSeekBar) rootView.findViewById(id);
      if (cutSeekBar == null) {
        break missingId;
      }

      // No findViewById here, because the root itself fills this field, so this step cannot break
      // out. A root that is not a ConstraintLayout throws ClassCastException at this point, before
      // the remaining lookups run.
      ConstraintLayout layoutMusicAdjust = (ConstraintLayout) rootView;

      // This ID and the title ID come from library R classes; they are ordinary IDs in the app's
      // merged resources, and the search still covers only this root's tree.
      id = androidx.browser.R.id.left;
      AppCompatImageView left = (AppCompatImageView) rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.pd;
      AppCompatImageView playOrPause = (AppCompatImageView) rootView.findViewById(id);
      if (playOrPause == null) {
        break missingId;
      }

      id = R.id.qj;
      AppCompatImageView restart = (AppCompatImageView) rootView.findViewById(id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.sf;
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = androidx.work.R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LayoutMusicAdjustBinding((ConstraintLayout) rootView, authorInfo, btnClose,
          btnFadeIn, btnFadeOut, btnOk, cutSeekBar, layoutMusicAdjust, left, playOrPause, restart,
          space, title);
    }
    // getResourceName turns the numeric ID into package:type/entry text for the message. It throws
    // Resources.NotFoundException instead if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
