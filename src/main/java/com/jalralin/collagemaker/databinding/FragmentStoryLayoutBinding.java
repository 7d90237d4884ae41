/*
 * Holds the nine children of one inflated layout rooted in a ConstraintLayout: a floating action
 * button, two image views, an inner ConstraintLayout, a progress view, a RecyclerView, a Space and
 * two text views. Creation always passes through bind, either directly with an existing view or
 * through inflate, which first inflates a fixed layout. bind resolves each id beneath the root in
 * declaration order. Only if all are present does it hand them to the private constructor;
 * otherwise it throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.widget.CircularProgressView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import videostory.template.animatedstorymaker.R;

public final class FragmentStoryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final AppCompatImageView btnEdit;

  @NonNull
  public final AppCompatImageView btnSetting;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final CircularProgressView loading;

  /**
   * Only the reference is bound here; this class sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvStory;

  private FragmentStoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnAdd, @NonNull AppCompatImageView btnEdit,
      @NonNull AppCompatImageView btnSetting, @NonNull ConstraintLayout layoutTop,
      @NonNull CircularProgressView loading, @NonNull RecyclerView recyclerView,
      @NonNull Space space, @NonNull TextView tvEmpty, @NonNull TextView tvStory) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnEdit = btnEdit;
    this.btnSetting = btnSetting;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.space = space;
    this.tvEmpty = tvEmpty;
    this.tvStory = tvStory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root the parent's layout
    // params while leaving the decision to attach for the next step.
    View root = inflater.inflate(R.layout.bt, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // If btnAdd is found but the R.id.dw lookup returns null, the exception names the R.id.dw
      // resource, and btnSetting through tvStory are never searched.
      id = R.id.db;
      FloatingActionButton btnAdd = rootView.findViewById(R.id.db);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.dw;
      AppCompatImageView btnEdit = rootView.findViewById(R.id.dw);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.eq;
      AppCompatImageView btnSetting = rootView.findViewById(R.id.eq);
      if (btnSetting == null) {
        break missingId;
      }

      // findViewById searches only rootView and its descendants, so a view with the same id
      // elsewhere in the window is not picked up.
      id = R.id.lv;
      ConstraintLayout layoutTop = rootView.findViewById(R.id.lv);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ma;
      CircularProgressView loading = rootView.findViewById(R.id.ma);
      if (loading == null) {
        break missingId;
      }

      id = R.id.qe;
      RecyclerView recyclerView = rootView.findViewById(R.id.qe);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sf;
      Space space = rootView.findViewById(R.id.sf);
      if (space == null) {
        break missingId;
      }

      id = R.id.vo;
      TextView tvEmpty = rootView.findViewById(R.id.vo);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vw;
      TextView tvStory = rootView.findViewById(R.id.vw);
      if (tvStory == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only after all nine lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new FragmentStoryLayoutBinding((ConstraintLayout) rootView, btnAdd, btnEdit, btnSetting,
          layoutTop, loading, recyclerView, space, tvEmpty, tvStory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
