/*
 * Holds typed references to the views of the main layout: two bottom buttons with their selection
 * views, several full-screen `FrameLayout` containers, a bottom bar and a `LoadingView`. `inflate`
 * creates the tree from `R.layout.a6` and hands it to `bind`. `bind` resolves eleven children by
 * id in a fixed order and fails on the first absent one with a `NullPointerException` naming that
 * id. The root `ConstraintLayout` serves both as the private root returned by `getRoot` and as the
 * public `mainLayout` field.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.widget.LoadingView;

import videostory.template.animatedstorymaker.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same instance as `mainLayout`; kept private so `getRoot` satisfies the `ViewBinding` contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnMystory;

  @NonNull
  public final AppCompatImageView btnStore;

  @NonNull
  public final FrameLayout fullScreenFragment;

  @NonNull
  public final FrameLayout fullScreenFragment1;

  @NonNull
  public final FrameLayout fullScreenFragment2;

  @NonNull
  public final FrameLayout fullScreenFragmentForChild;

  @NonNull
  public final FrameLayout fullScreenFragmentForPro;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final View selectionMystort;

  @NonNull
  public final View selectionStore;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnMystory, @NonNull AppCompatImageView btnStore,
      @NonNull FrameLayout fullScreenFragment, @NonNull FrameLayout fullScreenFragment1,
      @NonNull FrameLayout fullScreenFragment2, @NonNull FrameLayout fullScreenFragmentForChild,
      @NonNull FrameLayout fullScreenFragmentForPro, @NonNull ConstraintLayout layoutBottom,
      @NonNull LoadingView loadingView, @NonNull ConstraintLayout mainLayout,
      @NonNull View selectionMystort, @NonNull View selectionStore) {
    this.rootView = rootView;
    this.btnMystory = btnMystory;
    this.btnStore = btnStore;
    this.fullScreenFragment = fullScreenFragment;
    this.fullScreenFragment1 = fullScreenFragment1;
    this.fullScreenFragment2 = fullScreenFragment2;
    this.fullScreenFragmentForChild = fullScreenFragmentForChild;
    this.fullScreenFragmentForPro = fullScreenFragmentForPro;
    this.layoutBottom = layoutBottom;
    this.loadingView = loadingView;
    this.mainLayout = mainLayout;
    this.selectionMystort = selectionMystort;
    this.selectionStore = selectionStore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and is not attached, so the
   * caller must place `getRoot()` in the hierarchy itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional `addView` below does. If `attachToParent` is true,
    // the parent must be non-null or `addView` throws.
    View root = inflater.inflate(R.layout.a6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out with `id` still set to the id that missed. For
    // example, if `loadingView` is absent, `id` is `R.id.mb` at the break, and the two selection
    // views are never searched.
    missingId: {
      id = R.id.e9;
      AppCompatImageView btnMystory = rootView.findViewById(id);
      if (btnMystory == null) {
        break missingId;
      }

      id = R.id.ez;
      AppCompatImageView btnStore = rootView.findViewById(id);
      if (btnStore == null) {
        break missingId;
      }

      id = R.id.jd;
      FrameLayout fullScreenFragment = rootView.findViewById(id);
      if (fullScreenFragment == null) {
        break missingId;
      }

      id = R.id.je;
      FrameLayout fullScreenFragment1 = rootView.findViewById(id);
      if (fullScreenFragment1 == null) {
        break missingId;
      }

      id = R.id.jf;
      FrameLayout fullScreenFragment2 = rootView.findViewById(id);
      if (fullScreenFragment2 == null) {
        break missingId;
      }

      id = R.id.jg;
      FrameLayout fullScreenFragmentForChild = rootView.findViewById(id);
      if (fullScreenFragmentForChild == null) {
        break missingId;
      }

      id = R.id.jh;
      FrameLayout fullScreenFragmentForPro = rootView.findViewById(id);
      if (fullScreenFragmentForPro == null) {
        break missingId;
      }

      // `R.id.lg` is also the bottom-bar id in the crop binding. Ids only need to be unique within
      // the tree being searched.
      id = R.id.lg;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.mb;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so a root of another type throws
      // `ClassCastException` here. That happens only after the nine preceding lookups succeeded.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.rx;
      View selectionMystort = rootView.findViewById(id);
      if (selectionMystort == null) {
        break missingId;
      }

      id = R.id.ry;
      View selectionStore = rootView.findViewById(id);
      if (selectionStore == null) {
        break missingId;
      }

      // `mainLayout` is passed twice, once for the private root and once for the public field, so
      // both refer to one view.
      return new ActivityMainBinding(mainLayout, btnMystory, btnStore,
          fullScreenFragment, fullScreenFragment1, fullScreenFragment2, fullScreenFragmentForChild,
          fullScreenFragmentForPro, layoutBottom, loadingView, mainLayout, selectionMystort,
          selectionStore);
    }
    // Only reachable by a break; the numeric id is converted to its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
