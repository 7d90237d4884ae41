/*
 * Wraps the settings screen layout R.layout.ab. inflate builds the view tree and hands its root to
 * bind, which looks up twenty child views by id and stores them in public final fields, so callers
 * reach each widget without further findViewById calls. bind stops at the first id it cannot find
 * and throws, so a returned instance holds a non-null reference in every field. The root must be a
 * ConstraintLayout, because bind casts it to that type, and no field changes after construction.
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

import videostory.template.animatedstorymaker.R;

public final class ActvitySettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final FrameLayout btnLanguage;

  @NonNull
  public final TextView btnPolicy;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnSubscription;

  @NonNull
  public final FrameLayout btnWatermark;

  @NonNull
  public final AppCompatImageView crown;

  @NonNull
  public final FrameLayout fullScreenFragmentForPro;

  @NonNull
  public final FrameLayout layoutSwitch;

  @NonNull
  public final CardView proBanner;

  @NonNull
  public final TextView proName;

  @NonNull
  public final Space space;

  /**
   * Typed as plain View, so the lookup in bind accepts any view class under R.id.td and only
   * checks that it is present.
   */
  @NonNull
  public final View switchBg;

  @NonNull
  public final AppCompatImageView switchThumb;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored unchanged in the field of the same name.
   */
  private ActvitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull TextView btnFeedback,
      @NonNull FrameLayout btnLanguage, @NonNull TextView btnPolicy, @NonNull TextView btnRestore,
      @NonNull TextView btnShare, @NonNull TextView btnSubscription,
      @NonNull FrameLayout btnWatermark, @NonNull AppCompatImageView crown,
      @NonNull FrameLayout fullScreenFragmentForPro, @NonNull FrameLayout layoutSwitch,
      @NonNull CardView proBanner, @NonNull TextView proName, @NonNull Space space,
      @NonNull View switchBg, @NonNull AppCompatImageView switchThumb, @NonNull TextView tvBuy,
      @NonNull TextView tvLanguage, @NonNull TextView tvTitle, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFeedback = btnFeedback;
    this.btnLanguage = btnLanguage;
    this.btnPolicy = btnPolicy;
    this.btnRestore = btnRestore;
    this.btnShare = btnShare;
    this.btnSubscription = btnSubscription;
    this.btnWatermark = btnWatermark;
    this.crown = crown;
    this.fullScreenFragmentForPro = fullScreenFragmentForPro;
    this.layoutSwitch = layoutSwitch;
    this.proBanner = proBanner;
    this.proName = proName;
    this.space = space;
    this.switchBg = switchBg;
    this.switchThumb = switchThumb;
    this.tvBuy = tvBuy;
    this.tvLanguage = tvLanguage;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until some caller
   * adds it to one.
   */
  @NonNull
  public static ActvitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below. When LayoutInflater.inflate attaches,
    // it returns the parent instead of the inflated view, but bind needs the layout's own root.
    // Passing parent still lets the root's layout attributes become params that fit that parent.
    View root = inflater.inflate(R.layout.ab, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this labeled block leaves id
    // holding the first view that was not found. For example, if R.id.dh and R.id.e1 are found but
    // R.id.e6 is not, the block exits with id equal to R.id.e6, and no later id is checked.
    missingId: {
      id = R.id.dh;
      // findViewById searches rootView and all its descendants and returns null when nothing
      // matches. If a view is found but has a different class, the cast of the generic result at
      // this assignment throws ClassCastException.
      AppCompatImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.e1;
      TextView btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.e6;
      FrameLayout btnLanguage = rootView.findViewById(id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.ee;
      TextView btnPolicy = rootView.findViewById(id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.en;
      TextView btnRestore = rootView.findViewById(id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.er;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.f0;
      TextView btnSubscription = rootView.findViewById(id);
      if (btnSubscription == null) {
        break missingId;
      }

      id = R.id.f7;
      FrameLayout btnWatermark = rootView.findViewById(id);
      if (btnWatermark == null) {
        break missingId;
      }

      id = R.id.gc;
      AppCompatImageView crown = rootView.findViewById(id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.jh;
      FrameLayout fullScreenFragmentForPro = rootView.findViewById(id);
      if (fullScreenFragmentForPro == null) {
        break missingId;
      }

      id = R.id.lu;
      FrameLayout layoutSwitch = rootView.findViewById(id);
      if (layoutSwitch == null) {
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

      id = R.id.sf;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.td;
      View switchBg = rootView.findViewById(id);
      if (switchBg == null) {
        break missingId;
      }

      id = R.id.te;
      AppCompatImageView switchThumb = rootView.findViewById(id);
      if (switchThumb == null) {
        break missingId;
      }

      id = R.id.vj;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.vq;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.w1;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.w3;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views; the cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActvitySettingsBinding((ConstraintLayout) rootView, btnBack, btnFeedback,
          btnLanguage, btnPolicy, btnRestore, btnShare, btnSubscription, btnWatermark, crown,
          fullScreenFragmentForPro, layoutSwitch, proBanner, proName, space, switchBg, switchThumb,
          tvBuy, tvLanguage, tvTitle, tvVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view is absent; only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
