/*
 * Binds a dynamic text screen from R.layout.bi: a back image, a bottom FrameLayout, a Space, a
 * TabLayout, a title and a ViewPager2 under a ConstraintLayout root. inflate produces the tree and
 * hands it to bind, which looks up all six ids in order and only then calls the private
 * constructor. The public final fields keep the views found at bind time, and getRoot returns the
 * cast root.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import videostory.template.animatedstorymaker.R;

public final class FragmentDynamicTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dyTextBack;

  @NonNull
  public final FrameLayout flBottomDel;

  @NonNull
  public final Space space;

  @NonNull
  public final TabLayout tabLayoutDyText;

  @NonNull
  public final AppCompatTextView titleDyText;

  @NonNull
  public final ViewPager2 viewPagerDyText;

  private FragmentDynamicTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dyTextBack, @NonNull FrameLayout flBottomDel,
      @NonNull Space space, @NonNull TabLayout tabLayoutDyText,
      @NonNull AppCompatTextView titleDyText, @NonNull ViewPager2 viewPagerDyText) {
    this.rootView = rootView;
    this.dyTextBack = dyTextBack;
    this.flBottomDel = flBottomDel;
    this.space = space;
    this.tabLayoutDyText = tabLayoutDyText;
    this.titleDyText = titleDyText;
    this.viewPagerDyText = viewPagerDyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicTextBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, so the root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attach = false whatever the caller asks for. Attachment happens only through
    // the addView branch below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    // Ids are looked up in order: R.id.hj, R.id.j6, R.id.sf, R.id.tg, R.id.uy, R.id.wj. With
    // R.id.tg missing, the first three succeed, id becomes R.id.tg, and that is the name reported.
    missingId: {
      id = R.id.hj;
      AppCompatImageView dyTextBack = rootView.findViewById(id);
      if (dyTextBack == null) {
        break missingId;
      }

      id = R.id.j6;
      FrameLayout flBottomDel = rootView.findViewById(id);
      if (flBottomDel == null) {
        break missingId;
      }

      id = R.id.sf;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tg;
      // The TabLayout and ViewPager2 are bound only as separate fields; nothing here connects them
      // to each other.
      TabLayout tabLayoutDyText = rootView.findViewById(id);
      if (tabLayoutDyText == null) {
        break missingId;
      }

      id = R.id.uy;
      AppCompatTextView titleDyText = rootView.findViewById(id);
      if (titleDyText == null) {
        break missingId;
      }

      id = R.id.wj;
      ViewPager2 viewPagerDyText = rootView.findViewById(id);
      if (viewPagerDyText == null) {
        break missingId;
      }

      // The constructor is positional. The order of arguments must follow its parameter list,
      // which matches the order of the lookups above.
      return new FragmentDynamicTextBinding((ConstraintLayout) rootView, dyTextBack, flBottomDel,
          space, tabLayoutDyText, titleDyText, viewPagerDyText);
    }
    // getResourceName resolves the missing id to its package:type/name form. An id unknown to the
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
