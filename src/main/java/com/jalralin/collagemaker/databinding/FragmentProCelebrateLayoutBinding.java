/*
 * Wraps the views of one inflated layout whose root is a ConstraintLayout, and exposes a text
 * button, a ParticlesView and two text views as final public fields. Both inflate overloads lead
 * into bind. bind looks each child up by id under the root. It then either builds the holder
 * through the private constructor or throws, so a caller never receives a holder with a null view.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ParticlesView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class FragmentProCelebrateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ParticlesView effectsView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private FragmentProCelebrateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOk, @NonNull ParticlesView effectsView, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.effectsView = effectsView;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProCelebrateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProCelebrateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. Attaching, when asked for, happens separately below.
    View root = inflater.inflate(R.layout.bq, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProCelebrateLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // id is set before each lookup so that it names the view whose lookup returned null. For
      // example, a null for R.id.hx leaves id at R.id.hx, and the last two ids are never searched.
      id = R.id.eb;
      TextView btnOk = rootView.findViewById(R.id.eb);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.hx;
      ParticlesView effectsView = rootView.findViewById(R.id.hx);
      if (effectsView == null) {
        break missingId;
      }

      id = R.id.u8;
      TextView textView = rootView.findViewById(R.id.u8);
      if (textView == null) {
        break missingId;
      }

      id = R.id.u9;
      TextView textView2 = rootView.findViewById(R.id.u9);
      if (textView2 == null) {
        break missingId;
      }

      // The cast runs only after all four children are found, and it throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentProCelebrateLayoutBinding((ConstraintLayout) rootView, btnOk, effectsView,
          textView, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
