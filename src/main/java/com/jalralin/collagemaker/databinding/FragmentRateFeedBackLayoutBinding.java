/*
 * Holds the three text views of one inflated layout whose root is a LinearLayout. Callers go
 * through inflate or bind. bind searches the root's tree by id in a fixed order and stops at the
 * first miss. Otherwise it passes all views to the private constructor, so every public field is
 * non-null once an instance exists.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class FragmentRateFeedBackLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackContextTv;

  @NonNull
  public final TextView rejectBtn;

  @NonNull
  public final TextView sendFeedbackBtn;

  private FragmentRateFeedBackLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackContextTv, @NonNull TextView rejectBtn,
      @NonNull TextView sendFeedbackBtn) {
    this.rootView = rootView;
    this.feedbackContextTv = feedbackContextTv;
    this.rejectBtn = rejectBtn;
    this.sendFeedbackBtn = sendFeedbackBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateFeedBackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateFeedBackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. The view is added afterwards only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.br, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateFeedBackLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // If several views are absent, only the first one in this lookup order is reported.
      id = R.id.ir;
      TextView feedbackContextTv = rootView.findViewById(R.id.ir);
      if (feedbackContextTv == null) {
        break missingId;
      }

      id = R.id.qi;
      TextView rejectBtn = rootView.findViewById(R.id.qi);
      if (rejectBtn == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView sendFeedbackBtn = rootView.findViewById(R.id.s1);
      if (sendFeedbackBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException rather than the
      // missing-view exception.
      return new FragmentRateFeedBackLayoutBinding((LinearLayout) rootView, feedbackContextTv,
          rejectBtn, sendFeedbackBtn);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
