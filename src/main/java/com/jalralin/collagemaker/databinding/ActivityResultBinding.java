/*
 * Holds typed references to the views of the result screen: back and done controls, five share
 * buttons, a pro banner with its texts, a `CardView` holding an ExoPlayer `PlayerView`, and a
 * full-screen `FrameLayout`. `inflate` creates the tree from `R.layout.a7` and delegates to
 * `bind`. `bind` resolves seventeen children by id in declaration order, stops at the first absent
 * one and throws a `NullPointerException` naming it. Only after every lookup succeeds is the root
 * cast to `ConstraintLayout` and the binding constructed.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import videostory.template.animatedstorymaker.R;

public final class ActivityResultBinding implements ViewBinding {
  /**
   * Returned by `getRoot`. Unlike the other bindings, the root has no second public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final AppCompatImageView btnShareFb;

  @NonNull
  public final AppCompatImageView btnShareIg;

  @NonNull
  public final AppCompatImageView btnShareOther;

  @NonNull
  public final AppCompatImageView btnShareSnapchat;

  @NonNull
  public final AppCompatImageView btnShareWhatsapp;

  @NonNull
  public final AppCompatImageView crown;

  @NonNull
  public final FrameLayout fullScreenFragmentForPro;

  @NonNull
  public final CardView proBanner;

  @NonNull
  public final TextView proName;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CardView videoLayout;

  @NonNull
  public final PlayerView videoView;

  /**
   * Only `bind` calls this, after every view was found, so no field is ever null.
   */
  private ActivityResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull TextView btnDone,
      @NonNull AppCompatImageView btnShareFb, @NonNull AppCompatImageView btnShareIg,
      @NonNull AppCompatImageView btnShareOther, @NonNull AppCompatImageView btnShareSnapchat,
      @NonNull AppCompatImageView btnShareWhatsapp, @NonNull AppCompatImageView crown,
      @NonNull FrameLayout fullScreenFragmentForPro, @NonNull CardView proBanner,
      @NonNull TextView proName, @NonNull Space space, @NonNull TextView tvBuy,
      @NonNull TextView tvShareTo, @NonNull TextView tvTitle, @NonNull CardView videoLayout,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.btnShareFb = btnShareFb;
    this.btnShareIg = btnShareIg;
    this.btnShareOther = btnShareOther;
    this.btnShareSnapchat = btnShareSnapchat;
    this.btnShareWhatsapp = btnShareWhatsapp;
    this.crown = crown;
    this.fullScreenFragmentForPro = fullScreenFragmentForPro;
    this.proBanner = proBanner;
    this.proName = proName;
    this.space = space;
    this.tvBuy = tvBuy;
    this.tvShareTo = tvShareTo;
    this.tvTitle = tvTitle;
    this.videoLayout = videoLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root from the parent's layout
    // params without adding it. The explicit `addView` does that when requested, and needs a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.a7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores the id before searching, so any break leaves `id` naming the
    // first missing view. For example, if the pro banner is absent, `id` holds `R.id.pm` and the
    // nine lookups after it never run.
    missingId: {
      id = R.id.dh;
      AppCompatImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.dt;
      TextView btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.es;
      AppCompatImageView btnShareFb = rootView.findViewById(id);
      if (btnShareFb == null) {
        break missingId;
      }

      id = R.id.et;
      AppCompatImageView btnShareIg = rootView.findViewById(id);
      if (btnShareIg == null) {
        break missingId;
      }

      id = R.id.eu;
      AppCompatImageView btnShareOther = rootView.findViewById(id);
      if (btnShareOther == null) {
        break missingId;
      }

      id = R.id.ev;
      AppCompatImageView btnShareSnapchat = rootView.findViewById(id);
      if (btnShareSnapchat == null) {
        break missingId;
      }

      id = R.id.ew;
      AppCompatImageView btnShareWhatsapp = rootView.findViewById(id);
      if (btnShareWhatsapp == null) {
        break missingId;
      }

      id = R.id.gc;
      AppCompatImageView crown = rootView.findViewById(id);
      if (crown == null) {
        break missingId;
      }

      // This is the same id the main binding uses for its `fullScreenFragmentForPro` container.
      // Each binding searches only its own tree, so the shared id does not clash.
      id = R.id.jh;
      FrameLayout fullScreenFragmentForPro = rootView.findViewById(id);
      if (fullScreenFragmentForPro == null) {
        break missingId;
      }

      id = R.id.pm;
      CardView proBanner = rootView.findViewById(id);
      if (proBanner == null) {
        break missingId;
      }

      id = R.id.pn;
      TextView proName = rootView.findViewById(id);
      if (proName == null) {
        break missingId;
      }

      // The `Space` id is also used by the crop binding's `space` field.
      id = R.id.sf;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.vj;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.vv;
      TextView tvShareTo = rootView.findViewById(id);
      if (tvShareTo == null) {
        break missingId;
      }

      id = R.id.w1;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // `videoLayout` and `videoView` are found independently by id; the code does not check that
      // one contains the other.
      id = R.id.wb;
      CardView videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.wc;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a `ConstraintLayout` throws
      // `ClassCastException` only when all seventeen views were present.
      return new ActivityResultBinding((ConstraintLayout) rootView, btnBack, btnDone, btnShareFb,
          btnShareIg, btnShareOther, btnShareSnapchat, btnShareWhatsapp, crown,
          fullScreenFragmentForPro, proBanner, proName, space, tvBuy, tvShareTo, tvTitle, videoLayout,
          videoView);
    }
    // Reached only through a break; `getResourceName` expands the numeric id into the resource
    // name shown in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
