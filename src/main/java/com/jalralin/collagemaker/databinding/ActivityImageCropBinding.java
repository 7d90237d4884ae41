/*
 * Keeps typed references to the views of one inflated crop-screen layout, so callers do not have
 * to look each one up again. `inflate` builds the tree from `R.layout.a5` and passes it to `bind`.
 * `bind` finds each required child by id, stops at the first one that is absent, and throws a
 * `NullPointerException` naming it. If every view is found, it constructs the binding. The private
 * root and the public `rootView` field hold the same `ConstraintLayout` instance.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.photoproc.crop.CropEditorView;

import videostory.template.animatedstorymaker.R;

public final class ActivityImageCropBinding implements ViewBinding {
  /**
   * Returned by `getRoot`; `bind` stores the same object here and in `rootView`.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView btnApply;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final TextView btnFlip;

  @NonNull
  public final TextView btnRotate;

  @NonNull
  public final CropEditorView cropEditorView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space space;

  @NonNull
  public final ViewStub viewStubGuide;

  private ActivityImageCropBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView btnApply, @NonNull AppCompatImageView btnCancel,
      @NonNull TextView btnFlip, @NonNull TextView btnRotate,
      @NonNull CropEditorView cropEditorView, @NonNull ConstraintLayout layoutBottom,
      @NonNull ConstraintLayout rootView, @NonNull Space space, @NonNull ViewStub viewStubGuide) {
    this.root = root;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.btnFlip = btnFlip;
    this.btnRotate = btnRotate;
    this.cropEditorView = cropEditorView;
    this.layoutBottom = layoutBottom;
    this.rootView = rootView;
    this.space = space;
    this.viewStubGuide = viewStubGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, but `attachToParent`
    // is always false here; attaching happens below only when asked. A true `attachToParent` with
    // a null parent fails at `addView`.
    View root = inflater.inflate(R.layout.a5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets `id` before searching, so a break leaves `id` holding exactly the view that
    // was not found. Lookups run in field order, so only the first missing view is reported and
    // the later ones are never searched.
    missingId: {
      id = R.id.dd;
      AppCompatImageView btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.dm;
      AppCompatImageView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.e2;
      TextView btnFlip = rootView.findViewById(id);
      if (btnFlip == null) {
        break missingId;
      }

      id = R.id.eo;
      TextView btnRotate = rootView.findViewById(id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.gb;
      CropEditorView cropEditorView = rootView.findViewById(id);
      if (cropEditorView == null) {
        break missingId;
      }

      id = R.id.lg;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, which throws `ClassCastException` if it is
      // not a `ConstraintLayout`. The cast runs only after the first six lookups succeed, so a
      // view missing among those is reported first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.sf;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.wk;
      ViewStub viewStubGuide = rootView.findViewById(id);
      if (viewStubGuide == null) {
        break missingId;
      }

      return new ActivityImageCropBinding(rootView_, btnApply, btnCancel,
          btnFlip, btnRotate, cropEditorView, layoutBottom, rootView_, space, viewStubGuide);
    }
    // Reached only through a break; `getResourceName` turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
