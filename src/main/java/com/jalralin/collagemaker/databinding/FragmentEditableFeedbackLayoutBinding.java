/*
 * Holds typed references to the views of the R.layout.bk layout, a LinearLayout root with two
 * TextViews and an EditText. Either inflate overload builds that layout detached, adds it to a
 * parent only on request, and passes the root to bind. bind looks up each child by id and either
 * returns a finished binding or throws a NullPointerException naming the first id it could not
 * find. All fields are final, so a binding always points at the views it was built with.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class FragmentEditableFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notNowBtn;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final EditText suggestFeedbackEt;

  private FragmentEditableFeedbackLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notNowBtn, @NonNull TextView submitBtn, @NonNull EditText suggestFeedbackEt) {
    this.rootView = rootView;
    this.notNowBtn = notNowBtn;
    this.submitBtn = submitBtn;
    this.suggestFeedbackEt = suggestFeedbackEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditableFeedbackLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookups run in field order and the first null breaks out of this block with id still set
    // to that view, so only the earliest absent view is reported even when several are gone.
    missingId: {
      id = R.id.or;
      TextView notNowBtn = rootView.findViewById(R.id.or);
      if (notNowBtn == null) {
        break missingId;
      }

      id = R.id.t_;
      TextView submitBtn = rootView.findViewById(R.id.t_);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.ta;
      EditText suggestFeedbackEt = rootView.findViewById(R.id.ta);
      if (suggestFeedbackEt == null) {
        break missingId;
      }

      // The cast needs the bound root to be a LinearLayout itself; any other root class fails here
      // with ClassCastException instead of the missing-view message.
      return new FragmentEditableFeedbackLayoutBinding((LinearLayout) rootView, notNowBtn,
          submitBtn, suggestFeedbackEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentEditableFeedbackLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditableFeedbackLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that parent only supplies layout params; attaching happens once below and
    // only on request, and a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.bk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
