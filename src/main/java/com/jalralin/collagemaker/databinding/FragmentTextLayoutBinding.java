/*
 * Gives typed access to a large editing layout with a ConstraintLayout root: twelve image buttons,
 * an EditText, an image divider, a nested ConstraintLayout, a keyboard panel from the kpswitch
 * library, a FrameLayout and six plain Views. inflate inflates the layout and hands its root to
 * bind. bind looks up all 23 children by id in declaration order and throws at the first one that
 * is missing. A returned binding therefore holds every view, and callers can keep the instance
 * instead of repeating findViewById.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import videostory.template.animatedstorymaker.R;

public final class FragmentTextLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as ConstraintLayout so callers need
   * no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnApply;

  @NonNull
  public final AppCompatImageView btnApplyInput;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AppCompatImageView btnColor;

  @NonNull
  public final AppCompatImageView btnDynamic;

  @NonNull
  public final AppCompatImageView btnEditDelete;

  @NonNull
  public final AppCompatImageView btnFont;

  @NonNull
  public final AppCompatImageView btnKeyboard;

  @NonNull
  public final AppCompatImageView btnPlayOrPause;

  @NonNull
  public final AppCompatImageView btnReset;

  @NonNull
  public final AppCompatImageView btnRestart;

  @NonNull
  public final AppCompatImageView btnTime;

  @NonNull
  public final EditText editText;

  @NonNull
  public final AppCompatImageView ivLineMiddle;

  /**
   * Found by id, so it is whichever view in the tree carries that id; it is a separate reference
   * from the root.
   */
  @NonNull
  public final ConstraintLayout layoutEdit;

  /**
   * The view with this id must be a KPSwitchFSPanelFrameLayout or a subclass, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final KPSwitchFSPanelFrameLayout layoutKeyboard;

  @NonNull
  public final FrameLayout layoutMiddle;

  /**
   * Typed as plain View, so the layout may use any view class for it, but callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View line;

  /**
   * Like the other selection fields, this is typed as View; bind accepts any view class with this
   * id.
   */
  @NonNull
  public final View selectionColor;

  @NonNull
  public final View selectionDynamic;

  @NonNull
  public final View selectionFont;

  @NonNull
  public final View selectionKeyboard;

  @NonNull
  public final View selectionTime;

  /**
   * Private, so the only way to get an instance is through bind, which calls this constructor
   * after checking that every argument is non-null.
   */
  private FragmentTextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnApply, @NonNull AppCompatImageView btnApplyInput,
      @NonNull AppCompatImageView btnCancel, @NonNull AppCompatImageView btnColor,
      @NonNull AppCompatImageView btnDynamic, @NonNull AppCompatImageView btnEditDelete,
      @NonNull AppCompatImageView btnFont, @NonNull AppCompatImageView btnKeyboard,
      @NonNull AppCompatImageView btnPlayOrPause, @NonNull AppCompatImageView btnReset,
      @NonNull AppCompatImageView btnRestart, @NonNull AppCompatImageView btnTime,
      @NonNull EditText editText, @NonNull AppCompatImageView ivLineMiddle,
      @NonNull ConstraintLayout layoutEdit, @NonNull KPSwitchFSPanelFrameLayout layoutKeyboard,
      @NonNull FrameLayout layoutMiddle, @NonNull View line, @NonNull View selectionColor,
      @NonNull View selectionDynamic, @NonNull View selectionFont, @NonNull View selectionKeyboard,
      @NonNull View selectionTime) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnApplyInput = btnApplyInput;
    this.btnCancel = btnCancel;
    this.btnColor = btnColor;
    this.btnDynamic = btnDynamic;
    this.btnEditDelete = btnEditDelete;
    this.btnFont = btnFont;
    this.btnKeyboard = btnKeyboard;
    this.btnPlayOrPause = btnPlayOrPause;
    this.btnReset = btnReset;
    this.btnRestart = btnRestart;
    this.btnTime = btnTime;
    this.editText = editText;
    this.ivLineMiddle = ivLineMiddle;
    this.layoutEdit = layoutEdit;
    this.layoutKeyboard = layoutKeyboard;
    this.layoutMiddle = layoutMiddle;
    this.line = line;
    this.selectionColor = selectionColor;
    this.selectionDynamic = selectionDynamic;
    this.selectionFont = selectionFont;
    this.selectionKeyboard = selectionKeyboard;
    this.selectionTime = selectionTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than the parent, which is
    // what bind expects; the parent only supplies layout params here. A true attachToParent flag
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if the first two buttons are found but
    // R.id.dm is absent, the break leaves id equal to R.id.dm, the message names that entry, and
    // the 20 later lookups never run.
    missingId: {
      id = R.id.dd;
      // findViewById infers its return type from this assignment. A view that has the id but is of
      // an incompatible class throws ClassCastException instead of the missing-view exception.
      AppCompatImageView btnApply = rootView.findViewById(R.id.dd);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.dg;
      AppCompatImageView btnApplyInput = rootView.findViewById(R.id.dg);
      if (btnApplyInput == null) {
        break missingId;
      }

      id = R.id.dm;
      AppCompatImageView btnCancel = rootView.findViewById(R.id.dm);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dq;
      AppCompatImageView btnColor = rootView.findViewById(R.id.dq);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.dv;
      AppCompatImageView btnDynamic = rootView.findViewById(R.id.dv);
      if (btnDynamic == null) {
        break missingId;
      }

      id = R.id.dx;
      AppCompatImageView btnEditDelete = rootView.findViewById(R.id.dx);
      if (btnEditDelete == null) {
        break missingId;
      }

      id = R.id.e3;
      AppCompatImageView btnFont = rootView.findViewById(R.id.e3);
      if (btnFont == null) {
        break missingId;
      }

      id = R.id.e5;
      AppCompatImageView btnKeyboard = rootView.findViewById(R.id.e5);
      if (btnKeyboard == null) {
        break missingId;
      }

      id = R.id.ed;
      AppCompatImageView btnPlayOrPause = rootView.findViewById(R.id.ed);
      if (btnPlayOrPause == null) {
        break missingId;
      }

      id = R.id.el;
      AppCompatImageView btnReset = rootView.findViewById(R.id.el);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.em;
      AppCompatImageView btnRestart = rootView.findViewById(R.id.em);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.f5;
      AppCompatImageView btnTime = rootView.findViewById(R.id.f5);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.hw;
      EditText editText = rootView.findViewById(R.id.hw);
      if (editText == null) {
        break missingId;
      }

      id = R.id.kz;
      AppCompatImageView ivLineMiddle = rootView.findViewById(R.id.kz);
      if (ivLineMiddle == null) {
        break missingId;
      }

      id = R.id.li;
      ConstraintLayout layoutEdit = rootView.findViewById(R.id.li);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.ll;
      // Requires the kpswitch panel class at this id. A plain FrameLayout here would fail the cast
      // rather than return null.
      KPSwitchFSPanelFrameLayout layoutKeyboard = rootView.findViewById(R.id.ll);
      if (layoutKeyboard == null) {
        break missingId;
      }

      id = R.id.lm;
      FrameLayout layoutMiddle = rootView.findViewById(R.id.lm);
      if (layoutMiddle == null) {
        break missingId;
      }

      id = R.id.m2;
      View line = rootView.findViewById(R.id.m2);
      if (line == null) {
        break missingId;
      }

      id = R.id.rt;
      View selectionColor = rootView.findViewById(R.id.rt);
      if (selectionColor == null) {
        break missingId;
      }

      id = R.id.ru;
      View selectionDynamic = rootView.findViewById(R.id.ru);
      if (selectionDynamic == null) {
        break missingId;
      }

      id = R.id.rv;
      View selectionFont = rootView.findViewById(R.id.rv);
      if (selectionFont == null) {
        break missingId;
      }

      id = R.id.rw;
      View selectionKeyboard = rootView.findViewById(R.id.rw);
      if (selectionKeyboard == null) {
        break missingId;
      }

      id = R.id.rz;
      View selectionTime = rootView.findViewById(R.id.rz);
      if (selectionTime == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout and passes it with all 23 found views. A root of
      // another type throws ClassCastException even though every child was found.
      return new FragmentTextLayoutBinding((ConstraintLayout) rootView, btnApply, btnApplyInput,
          btnCancel, btnColor, btnDynamic, btnEditDelete, btnFont, btnKeyboard, btnPlayOrPause,
          btnReset, btnRestart, btnTime, editText, ivLineMiddle, layoutEdit, layoutKeyboard,
          layoutMiddle, line, selectionColor, selectionDynamic, selectionFont, selectionKeyboard,
          selectionTime);
    }
    // getResourceName gives the readable package:type/entry form of the id that failed, so the
    // error points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
