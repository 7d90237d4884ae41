/*
 * Binds a layout whose root is a CusConstraintLayout. It exposes two AppCompatTextViews, a
 * RecyclerView, a LinearLayout, a ScrollView and a plain View, plus the root again as
 * textEditContainer. inflate inflates the layout and calls bind. bind looks up six children by id
 * in order and throws NullPointerException on the first missing one. getRoot is declared to return
 * CusConstraintLayout, so callers reach the root's own methods without a cast.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.textedit.CusConstraintLayout;

import videostory.template.animatedstorymaker.R;

public final class FragmentTextTimeEditBinding implements ViewBinding {
  /**
   * This is the same object as textEditContainer, because bind passes the cast root for both.
   */
  @NonNull
  private final CusConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dynamicTextCurTime;

  @NonNull
  public final RecyclerView dynamicTextDurationRv;

  @NonNull
  public final AppCompatTextView dynamicTextTotalTime;

  @NonNull
  public final LinearLayout llBarGroup;

  @NonNull
  public final ScrollView svSticker;

  /**
   * Not looked up by id: bind assigns the cast root view, so it always equals getRoot().
   */
  @NonNull
  public final CusConstraintLayout textEditContainer;

  @NonNull
  public final View viewLine;

  private FragmentTextTimeEditBinding(@NonNull CusConstraintLayout rootView,
      @NonNull AppCompatTextView dynamicTextCurTime, @NonNull RecyclerView dynamicTextDurationRv,
      @NonNull AppCompatTextView dynamicTextTotalTime, @NonNull LinearLayout llBarGroup,
      @NonNull ScrollView svSticker, @NonNull CusConstraintLayout textEditContainer,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.dynamicTextCurTime = dynamicTextCurTime;
    this.dynamicTextDurationRv = dynamicTextDurationRv;
    this.dynamicTextTotalTime = dynamicTextTotalTime;
    this.llBarGroup = llBarGroup;
    this.svSticker = svSticker;
    this.textEditContainer = textEditContainer;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public CusConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextTimeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextTimeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root that bind casts. The manual addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.c0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextTimeEditBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being checked. For example, if the three time and list views are found but
    // R.id.m_ is missing, the exception names R.id.m_, and the ScrollView and separator are not
    // checked.
    missingId: {
      id = R.id.hl;
      AppCompatTextView dynamicTextCurTime = rootView.findViewById(R.id.hl);
      if (dynamicTextCurTime == null) {
        break missingId;
      }

      id = R.id.hm;
      RecyclerView dynamicTextDurationRv = rootView.findViewById(R.id.hm);
      if (dynamicTextDurationRv == null) {
        break missingId;
      }

      id = R.id.hn;
      AppCompatTextView dynamicTextTotalTime = rootView.findViewById(R.id.hn);
      if (dynamicTextTotalTime == null) {
        break missingId;
      }

      id = R.id.m_;
      LinearLayout llBarGroup = rootView.findViewById(R.id.m_);
      if (llBarGroup == null) {
        break missingId;
      }

      id = R.id.tc;
      ScrollView svSticker = rootView.findViewById(R.id.tc);
      if (svSticker == null) {
        break missingId;
      }

      // This cast runs after five lookups succeed but before viewLine is checked. A root that is
      // not a CusConstraintLayout throws ClassCastException here instead of reaching the
      // missing-view message.
      CusConstraintLayout textEditContainer = (CusConstraintLayout) rootView;

      id = R.id.wl;
      View viewLine = rootView.findViewById(R.id.wl);
      if (viewLine == null) {
        break missingId;
      }

      return new FragmentTextTimeEditBinding((CusConstraintLayout) rootView, dynamicTextCurTime,
          dynamicTextDurationRv, dynamicTextTotalTime, llBarGroup, svSticker, textEditContainer,
          viewLine);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
