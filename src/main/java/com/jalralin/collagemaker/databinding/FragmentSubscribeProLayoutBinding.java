/*
 * Binds a ConstraintLayout-rooted layout that holds an image view, several text views, a
 * ScrollView, a Space, a plain View, a PlayerView and an included sub-layout. bind looks up twelve
 * children under the root in a fixed order. The included one is wrapped in its own
 * LayoutProDetailsBinding before the next lookup, so the holder exposes that nested binding rather
 * than its raw view. If any lookup yields null, bind throws NullPointerException naming that id;
 * otherwise the private constructor stores each reference in a final field.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import videostory.template.animatedstorymaker.R;

public final class FragmentSubscribeProLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final TextView btnTerms;

  /**
   * Holds the binding built from the view with id R.id.lq, not that view itself.
   */
  @NonNull
  public final LayoutProDetailsBinding layoutProDetails;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space space;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only the PlayerView widget is bound; no player is attached to it here.
   */
  @NonNull
  public final PlayerView video;

  private FragmentSubscribeProLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull TextView btnBuy, @NonNull TextView btnRestore,
      @NonNull TextView btnTerms, @NonNull LayoutProDetailsBinding layoutProDetails,
      @NonNull ScrollView scrollView, @NonNull Space space, @NonNull View topShadow,
      @NonNull TextView tvPrice, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull PlayerView video) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBuy = btnBuy;
    this.btnRestore = btnRestore;
    this.btnTerms = btnTerms;
    this.layoutProDetails = layoutProDetails;
    this.scrollView = scrollView;
    this.space = space;
    this.topShadow = topShadow;
    this.tvPrice = tvPrice;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeProLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeProLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below.
    View root = inflater.inflate(R.layout.bu, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeProLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // id is updated before every lookup so a break reports the right view. If btnBack and btnBuy
      // are found but R.id.en is not, the message names R.id.en and the nine later lookups are
      // skipped.
      id = R.id.dh;
      AppCompatImageView btnBack = rootView.findViewById(R.id.dh);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.dl;
      TextView btnBuy = rootView.findViewById(R.id.dl);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.en;
      TextView btnRestore = rootView.findViewById(R.id.en);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.f1;
      TextView btnTerms = rootView.findViewById(R.id.f1);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.lq;
      View layoutProDetails = rootView.findViewById(R.id.lq);
      if (layoutProDetails == null) {
        break missingId;
      }
      // The nested binding is built right after its null check. Any failure raised by
      // LayoutProDetailsBinding.bind therefore surfaces before the ScrollView and later lookups
      // run.
      LayoutProDetailsBinding binding_layoutProDetails = LayoutProDetailsBinding.bind(layoutProDetails);

      // This id comes from the constraintlayout library's R class rather than the app's R, so the
      // ScrollView in the layout must carry that library id for the lookup to succeed.
      id = androidx.constraintlayout.widget.R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(androidx.constraintlayout.widget.R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sf;
      Space space = rootView.findViewById(R.id.sf);
      if (space == null) {
        break missingId;
      }

      id = R.id.v5;
      View topShadow = rootView.findViewById(R.id.v5);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.vu;
      TextView tvPrice = rootView.findViewById(R.id.vu);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.w0;
      TextView tvTip = rootView.findViewById(R.id.w0);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.w1;
      TextView tvTitle = rootView.findViewById(R.id.w1);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.w9;
      PlayerView video = rootView.findViewById(R.id.w9);
      if (video == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, and the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentSubscribeProLayoutBinding((ConstraintLayout) rootView, btnBack, btnBuy,
          btnRestore, btnTerms, binding_layoutProDetails, scrollView, space, topShadow, tvPrice,
          tvTip, tvTitle, video);
    }
    // Reached only through a break, because the return inside the block skips it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
