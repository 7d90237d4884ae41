/*
 * Gives typed access to the R.layout.bm layout, which has a LinearLayout root, a single Button and
 * two TextViews. The TextViews are looked up with the ids R.id.i3 and R.id.kk, the same ids
 * FragmentErrInfoCodeLayoutBinding uses. The inflate overloads produce the root view and pass it
 * to bind. bind checks each required child in turn and returns the finished binding, or throws a
 * NullPointerException naming the first id that was absent.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class FragmentGeneralErrLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final TextView errDescriptionTv;

  @NonNull
  public final TextView infoCodeTv;

  /**
   * This field and rootView hold the same LinearLayout; bind assigns it from the root without any
   * lookup.
   */
  @NonNull
  public final LinearLayout showDeleteTextLayout;

  private FragmentGeneralErrLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnYes,
      @NonNull TextView errDescriptionTv, @NonNull TextView infoCodeTv,
      @NonNull LinearLayout showDeleteTextLayout) {
    this.rootView = rootView;
    this.btnYes = btnYes;
    this.errDescriptionTv = errDescriptionTv;
    this.infoCodeTv = infoCodeTv;
    this.showDeleteTextLayout = showDeleteTextLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralErrLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each lookup first stores its id, then breaks out on null, so the statement after this block
    // always knows which view stopped the binding.
    missingId: {
      id = R.id.f8;
      Button btnYes = rootView.findViewById(R.id.f8);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.i3;
      TextView errDescriptionTv = rootView.findViewById(R.id.i3);
      if (errDescriptionTv == null) {
        break missingId;
      }

      id = R.id.kk;
      TextView infoCodeTv = rootView.findViewById(R.id.kk);
      if (infoCodeTv == null) {
        break missingId;
      }

      // Taking the root directly means this field can never be absent; only the Button and the two
      // TextViews can trigger the exception.
      LinearLayout showDeleteTextLayout = (LinearLayout) rootView;

      return new FragmentGeneralErrLayoutBinding((LinearLayout) rootView, btnYes, errDescriptionTv,
          infoCodeTv, showDeleteTextLayout);
    }
    // This point is reached only through a break, so id holds R.id.f8, R.id.i3 or R.id.kk,
    // whichever lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentGeneralErrLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralErrLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is added to it below just when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.bm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
