/*
 * Wraps a layout whose ConstraintLayout root holds a TabLayout and a ViewPager2, and exposes both
 * as final fields. inflate builds the layout and delegates to bind. bind finds the two views by id
 * and throws NullPointerException if either is absent, so an instance never holds a null view.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import videostory.template.animatedstorymaker.R;

public final class FragmentTextColorOrBgEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayoutTextEdit;

  @NonNull
  public final ViewPager2 viewpagerTextEdit;

  private FragmentTextColorOrBgEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayoutTextEdit, @NonNull ViewPager2 viewpagerTextEdit) {
    this.rootView = rootView;
    this.tabLayoutTextEdit = tabLayoutTextEdit;
    this.viewpagerTextEdit = viewpagerTextEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextColorOrBgEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextColorOrBgEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the result is the layout root that bind needs. The manual addView
    // afterwards requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextColorOrBgEditBinding bind(@NonNull View rootView) {
    int id;
    // The tab layout is checked first, so if both views are missing, the exception names the tab
    // layout's id.
    missingId: {
      id = R.id.th;
      TabLayout tabLayoutTextEdit = rootView.findViewById(R.id.th);
      if (tabLayoutTextEdit == null) {
        break missingId;
      }

      id = R.id.wq;
      ViewPager2 viewpagerTextEdit = rootView.findViewById(R.id.wq);
      if (viewpagerTextEdit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other type throws ClassCastException
      // here.
      return new FragmentTextColorOrBgEditBinding((ConstraintLayout) rootView, tabLayoutTextEdit,
          viewpagerTextEdit);
    }
    // Converts the id that was last being checked into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
