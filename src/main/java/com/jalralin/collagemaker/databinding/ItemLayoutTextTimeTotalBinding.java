/*
 * Binds R.layout.ca, a ConstraintLayout root holding one required AppCompatTextView,
 * dynamicTextTotalTime, found by R.id.hn. inflate builds the tree and passes it to bind, which
 * either returns the binding or throws.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ItemLayoutTextTimeTotalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dynamicTextTotalTime;

  private ItemLayoutTextTimeTotalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dynamicTextTotalTime) {
    this.rootView = rootView;
    this.dynamicTextTotalTime = dynamicTextTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutTextTimeTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutTextTimeTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only provides layout params. The manual addView that follows needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutTextTimeTotalBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labeled block has a single exit: a null result leaves id at R.id.hn and
    // falls through to the throw.
    missingId: {
      id = R.id.hn;
      AppCompatTextView dynamicTextTotalTime = rootView.findViewById(R.id.hn);
      if (dynamicTextTotalTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemLayoutTextTimeTotalBinding((ConstraintLayout) rootView, dynamicTextTotalTime);
    }
    // The message carries the full resource name of R.id.hn, looked up through the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
