/*
 * Binds R.layout.ar, a ScrollView around a LinearLayout. bind finds the LinearLayout by id and
 * keeps it beside the root, and throws with the resource name if it is missing.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class DemoTemplateListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the view under R.id.m7, which findViewById may find at any depth below the root, not
   * only as a direct child.
   */
  @NonNull
  public final LinearLayout list;

  private DemoTemplateListBinding(@NonNull ScrollView rootView, @NonNull LinearLayout list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated ScrollView, not the parent, is returned for bind. A
    // true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoTemplateListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m7;
      LinearLayout list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView.
      return new DemoTemplateListBinding((ScrollView) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
