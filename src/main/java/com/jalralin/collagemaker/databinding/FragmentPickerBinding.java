/*
 * Gives typed access to the R.layout.bp layout, a ConstraintLayout root with fifteen required
 * children. The children include an album list inside a FrameLayout, back and next controls, a
 * folder row, a selected-items ConstraintLayout with its own RecyclerView, a Material TabLayout
 * with a mask View, a ViewPager2 and a ViewStub. The inflate overloads build the tree, attach it
 * only on request and call bind. bind resolves every child by id in field order, then either
 * returns the binding or throws a NullPointerException naming the first id it did not find.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import videostory.template.animatedstorymaker.R;

public final class FragmentPickerBinding implements ViewBinding {
  /**
   * getRoot returns this same ConstraintLayout; selectedLayout is a separate ConstraintLayout
   * nested somewhere inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout albumLayout;

  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final AppCompatImageView ivArrow;

  /**
   * The field keeps referring to the ViewStub itself. Inflating a ViewStub replaces it in the
   * hierarchy, so the inflated content has to be taken from the value that ViewStub.inflate
   * returns, not read through this field.
   */
  @NonNull
  public final ViewStub layoutEmptyPickerStub;

  @NonNull
  public final LinearLayout layoutFolder;

  @NonNull
  public final TextView selectCountText;

  @NonNull
  public final ConstraintLayout selectedLayout;

  @NonNull
  public final RecyclerView selectedRecyclerView;

  /**
   * A Space draws nothing, but it is still required here: if it is absent, bind throws just as for
   * any other child.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View tabMask;

  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout albumLayout, @NonNull RecyclerView albumRecyclerView,
      @NonNull AppCompatImageView btnBack, @NonNull TextView btnNext,
      @NonNull AppCompatImageView ivArrow, @NonNull ViewStub layoutEmptyPickerStub,
      @NonNull LinearLayout layoutFolder, @NonNull TextView selectCountText,
      @NonNull ConstraintLayout selectedLayout, @NonNull RecyclerView selectedRecyclerView,
      @NonNull Space space, @NonNull TabLayout tabLayout, @NonNull View tabMask,
      @NonNull TextView tvFolder, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.albumLayout = albumLayout;
    this.albumRecyclerView = albumRecyclerView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.ivArrow = ivArrow;
    this.layoutEmptyPickerStub = layoutEmptyPickerStub;
    this.layoutFolder = layoutFolder;
    this.selectCountText = selectCountText;
    this.selectedLayout = selectedLayout;
    this.selectedRecyclerView = selectedRecyclerView;
    this.space = space;
    this.tabLayout = tabLayout;
    this.tabMask = tabMask;
    this.tvFolder = tvFolder;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Fifteen lookups run in field order, and each records its id before searching, so the
    // exception can name the one that stopped the binding.
    missingId: {
      id = R.id.c2;
      FrameLayout albumLayout = rootView.findViewById(R.id.c2);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.c3;
      RecyclerView albumRecyclerView = rootView.findViewById(R.id.c3);
      if (albumRecyclerView == null) {
        break missingId;
      }

      id = R.id.dh;
      AppCompatImageView btnBack = rootView.findViewById(R.id.dh);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.e_;
      TextView btnNext = rootView.findViewById(R.id.e_);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.kv;
      AppCompatImageView ivArrow = rootView.findViewById(R.id.kv);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lj;
      // bind needs the stub to still be present in the tree under this id; if the lookup returns
      // null, the binding fails like any other absent child.
      ViewStub layoutEmptyPickerStub = rootView.findViewById(R.id.lj);
      if (layoutEmptyPickerStub == null) {
        break missingId;
      }

      id = R.id.lk;
      LinearLayout layoutFolder = rootView.findViewById(R.id.lk);
      if (layoutFolder == null) {
        break missingId;
      }

      id = R.id.rm;
      TextView selectCountText = rootView.findViewById(R.id.rm);
      if (selectCountText == null) {
        break missingId;
      }

      id = R.id.rq;
      ConstraintLayout selectedLayout = rootView.findViewById(R.id.rq);
      if (selectedLayout == null) {
        break missingId;
      }

      id = R.id.rr;
      RecyclerView selectedRecyclerView = rootView.findViewById(R.id.rr);
      if (selectedRecyclerView == null) {
        break missingId;
      }

      id = R.id.sf;
      Space space = rootView.findViewById(R.id.sf);
      if (space == null) {
        break missingId;
      }

      id = R.id.tf;
      // TabLayout comes from the Material Components library, which must be on the classpath for
      // this class to load.
      TabLayout tabLayout = rootView.findViewById(R.id.tf);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.ti;
      View tabMask = rootView.findViewById(R.id.ti);
      if (tabMask == null) {
        break missingId;
      }

      id = R.id.vp;
      TextView tvFolder = rootView.findViewById(R.id.vp);
      if (tvFolder == null) {
        break missingId;
      }

      id = R.id.wi;
      // The cast to ViewPager2 happens on assignment, so a different class with this id throws
      // ClassCastException instead of the missing-view message.
      ViewPager2 viewPager = rootView.findViewById(R.id.wi);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return non-null; the root has to be a
      // ConstraintLayout itself for the cast.
      return new FragmentPickerBinding((ConstraintLayout) rootView, albumLayout, albumRecyclerView,
          btnBack, btnNext, ivArrow, layoutEmptyPickerStub, layoutFolder, selectCountText,
          selectedLayout, selectedRecyclerView, space, tabLayout, tabMask, tvFolder, viewPager);
    }
    // For example, if the layout lacks R.id.rm, the lookups for R.id.c2 through R.id.lk succeed,
    // the break leaves id set to R.id.rm, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false so that parent only provides layout params; the addView below
    // attaches once on request and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
