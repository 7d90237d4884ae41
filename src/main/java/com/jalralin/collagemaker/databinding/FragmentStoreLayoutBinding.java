/*
 * Binds the views of one inflated layout rooted in a ConstraintLayout: an app bar, a tab layout, a
 * ViewPager2, a progress view, two text views, an image view, a plain View, a Space and an inner
 * ConstraintLayout. The inflate overloads delegate to bind. bind checks the ten children one by
 * one and either constructs the holder or throws NullPointerException naming the first absent id.
 * Fields are final and assigned once in the private constructor, so an instance keeps referring to
 * the same view objects.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalralin.collagemaker.widget.CircularProgressView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import videostory.template.animatedstorymaker.R;

public final class FragmentStoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView btnPro;

  /**
   * Found by id under the root; rootView itself is reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final CircularProgressView loading;

  /**
   * Typed as plain View, so any widget that carries this id satisfies the lookup.
   */
  @NonNull
  public final View maskEmpty;

  @NonNull
  public final Space space;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentStoreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView btnPro,
      @NonNull ConstraintLayout layoutTop, @NonNull CircularProgressView loading,
      @NonNull View maskEmpty, @NonNull Space space, @NonNull TabLayout tabLayout,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle2, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnPro = btnPro;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.maskEmpty = maskEmpty;
    this.space = space;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below.
    View root = inflater.inflate(R.layout.bs, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Each id assignment comes before its lookup. If appBarLayout and btnPro are found but the
      // R.id.lv lookup returns null, id still holds R.id.lv when the block is left. In that case
      // the seven later views are never searched.
      id = R.id.ca;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.ca);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.eh;
      AppCompatImageView btnPro = rootView.findViewById(R.id.eh);
      if (btnPro == null) {
        break missingId;
      }

      id = R.id.lv;
      ConstraintLayout layoutTop = rootView.findViewById(R.id.lv);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ma;
      // The result is cast to the declared type. A view with this id but of another class fails
      // with ClassCastException, not the missing-view exception.
      CircularProgressView loading = rootView.findViewById(R.id.ma);
      if (loading == null) {
        break missingId;
      }

      id = R.id.ml;
      View maskEmpty = rootView.findViewById(R.id.ml);
      if (maskEmpty == null) {
        break missingId;
      }

      id = R.id.sf;
      Space space = rootView.findViewById(R.id.sf);
      if (space == null) {
        break missingId;
      }

      id = R.id.tf;
      TabLayout tabLayout = rootView.findViewById(R.id.tf);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.w1;
      TextView tvTitle = rootView.findViewById(R.id.w1);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.w2;
      TextView tvTitle2 = rootView.findViewById(R.id.w2);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.wi;
      ViewPager2 viewPager = rootView.findViewById(R.id.wi);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed, and it throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentStoreLayoutBinding((ConstraintLayout) rootView, appBarLayout, btnPro,
          layoutTop, loading, maskEmpty, space, tabLayout, tvTitle, tvTitle2, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
