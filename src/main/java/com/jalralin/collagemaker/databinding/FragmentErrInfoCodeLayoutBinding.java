/*
 * Binds the R.layout.bl layout: two Buttons and two TextViews are found by id under a LinearLayout
 * root, and that root is also exposed a second time as showDeleteTextLayout. The inflate overloads
 * build the tree detached, attach it only when asked, and then call bind. bind either returns a
 * complete binding or throws a NullPointerException that names the first id it did not find.
 * Callers usually hand getRoot to the framework and keep the binding to reach the children.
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

public final class FragmentErrInfoCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnReport;

  @NonNull
  public final TextView errDescriptionTv;

  @NonNull
  public final TextView infoCodeTv;

  /**
   * This field is the same object that getRoot returns; no separate child is looked up for it.
   */
  @NonNull
  public final LinearLayout showDeleteTextLayout;

  private FragmentErrInfoCodeLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnReport, @NonNull TextView errDescriptionTv, @NonNull TextView infoCodeTv,
      @NonNull LinearLayout showDeleteTextLayout) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnReport = btnReport;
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
  public static FragmentErrInfoCodeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The four id lookups stop at the first miss, so the exception names only that one id; later
    // views are never searched.
    missingId: {
      id = R.id.ea;
      Button btnNo = rootView.findViewById(R.id.ea);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.ek;
      Button btnReport = rootView.findViewById(R.id.ek);
      if (btnReport == null) {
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

      // The root is reused here instead of being looked up, so this step cannot fail and records
      // no id. Like the constructor argument below, it needs the root to be a LinearLayout.
      LinearLayout showDeleteTextLayout = (LinearLayout) rootView;

      return new FragmentErrInfoCodeLayoutBinding((LinearLayout) rootView, btnNo, btnReport,
          errDescriptionTv, infoCodeTv, showDeleteTextLayout);
    }
    // getResourceName turns the recorded integer into the resource's full package:type/entry name
    // for the message; an id unknown to these Resources throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentErrInfoCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrInfoCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent forced false lets parent supply layout params only; addView
    // below then attaches the root exactly once, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
