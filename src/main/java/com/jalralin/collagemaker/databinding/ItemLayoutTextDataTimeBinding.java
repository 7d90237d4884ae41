/*
 * Binds R.layout.c_, whose root is itself a TextRangeSeekBar. The root and textRangeSeekBar fields
 * hold the same object, and bind performs no id lookups.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torsavia.videoglitch.edit.widget.TextRangeSeekBar;

import videostory.template.animatedstorymaker.R;

public final class ItemLayoutTextDataTimeBinding implements ViewBinding {
  @NonNull
  private final TextRangeSeekBar rootView;

  @NonNull
  public final TextRangeSeekBar textRangeSeekBar;

  private ItemLayoutTextDataTimeBinding(@NonNull TextRangeSeekBar rootView,
      @NonNull TextRangeSeekBar textRangeSeekBar) {
    this.rootView = rootView;
    this.textRangeSeekBar = textRangeSeekBar;
  }

  @Override
  @NonNull
  public TextRangeSeekBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutTextDataTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutTextDataTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is done separately and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.c_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutTextDataTimeBinding bind(@NonNull View rootView) {
    // A null argument is rejected here; otherwise it would pass the cast and be stored in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextRangeSeekBar throws ClassCastException here.
    TextRangeSeekBar textRangeSeekBar = (TextRangeSeekBar) rootView;

    return new ItemLayoutTextDataTimeBinding((TextRangeSeekBar) rootView, textRangeSeekBar);
  }
}
