/*
 * Binds R.layout.bc, a ConstraintLayout item with seven required children, including the app's own
 * FilterImageView and CircularProgressView widgets. inflate builds the tree, bind looks up each
 * child by id in a fixed order, and the private constructor stores them once all are found. The
 * first missing id stops bind with a NullPointerException naming that resource, so a returned
 * binding never holds a null field.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.widget.CircularProgressView;
import com.jalralin.collagemaker.widget.FilterImageView;

import videostory.template.animatedstorymaker.R;

public final class FilterThumbItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final FilterImageView filterThumb;

  /**
   * Typed as the app's CircularProgressView. The lookup's generic result is cast at assignment, so
   * a different view class under R.id.ke throws ClassCastException.
   */
  @NonNull
  public final CircularProgressView imageLoading;

  @NonNull
  public final ImageView imageReload;

  @NonNull
  public final FrameLayout layout1;

  @NonNull
  public final AppCompatImageView pro;

  /**
   * A plain View, so the lookup only checks that something exists under R.id.rs, not its class.
   */
  @NonNull
  public final View selection;

  private FilterThumbItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView filterName, @NonNull FilterImageView filterThumb,
      @NonNull CircularProgressView imageLoading, @NonNull ImageView imageReload,
      @NonNull FrameLayout layout1, @NonNull AppCompatImageView pro, @NonNull View selection) {
    this.rootView = rootView;
    this.filterName = filterName;
    this.filterThumb = filterThumb;
    this.imageLoading = imageLoading;
    this.imageReload = imageReload;
    this.layout1 = layout1;
    this.pro = pro;
    this.selection = selection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterThumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the item root for bind, with the parent only
    // supplying layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterThumbItemBinding bind(@NonNull View rootView) {
    int id;
    // The id is written before each lookup. If R.id.iz and R.id.j0 resolve but R.id.ke does not,
    // id is R.id.ke when the break runs, and none of the four later ids is checked.
    missingId: {
      id = R.id.iz;
      TextView filterName = rootView.findViewById(id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.j0;
      FilterImageView filterThumb = rootView.findViewById(id);
      if (filterThumb == null) {
        break missingId;
      }

      id = R.id.ke;
      CircularProgressView imageLoading = rootView.findViewById(id);
      if (imageLoading == null) {
        break missingId;
      }

      id = R.id.kf;
      ImageView imageReload = rootView.findViewById(id);
      if (imageReload == null) {
        break missingId;
      }

      id = R.id.lb;
      FrameLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.pl;
      AppCompatImageView pro = rootView.findViewById(id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.rs;
      View selection = rootView.findViewById(id);
      if (selection == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new FilterThumbItemBinding((ConstraintLayout) rootView, filterName, filterThumb,
          imageLoading, imageReload, layout1, pro, selection);
    }
    // getResourceName turns the numeric id left by the break into its package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
