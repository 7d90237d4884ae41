/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout:
 * three LinearLayout toggles, a RecyclerView, an image view, a HorizontalScrollView, a seek bar,
 * and the root itself. Callers get an instance from inflate, which inflates the layout and passes
 * its root to bind, or call bind directly on a view that is already inflated. bind looks up each
 * child by id in a fixed order and stops at the first one it cannot find, so a returned instance
 * has every field set.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class FragmentTextColorEditBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; layoutSize refers to this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBold;

  @NonNull
  public final LinearLayout btnCapital;

  @NonNull
  public final LinearLayout btnItalic;

  @NonNull
  public final RecyclerView colorRecyclerView;

  @NonNull
  public final AppCompatImageView ivSize;

  /**
   * Not looked up by id: bind assigns it the cast root view, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutSize;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final AppCompatSeekBar seekBarSize;

  private FragmentTextColorEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBold, @NonNull LinearLayout btnCapital,
      @NonNull LinearLayout btnItalic, @NonNull RecyclerView colorRecyclerView,
      @NonNull AppCompatImageView ivSize, @NonNull ConstraintLayout layoutSize,
      @NonNull HorizontalScrollView scrollView, @NonNull AppCompatSeekBar seekBarSize) {
    this.rootView = rootView;
    this.btnBold = btnBold;
    this.btnCapital = btnCapital;
    this.btnItalic = btnItalic;
    this.colorRecyclerView = colorRecyclerView;
    this.ivSize = ivSize;
    this.layoutSize = layoutSize;
    this.scrollView = scrollView;
    this.seekBarSize = seekBarSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextColorEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextColorEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the call returns the layout's own root rather than
    // the parent, which is what bind needs; the parent is still used to build layout params.
    // Passing true with a null parent reaches addView on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.bw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextColorEditBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. When a lookup returns null and breaks out of this block, the
    // exception below names the first missing view. For example, if the bold and capital views
    // exist but the italic one does not, id holds R.id.e4 and no later view is checked.
    missingId: {
      id = R.id.dk;
      LinearLayout btnBold = rootView.findViewById(R.id.dk);
      if (btnBold == null) {
        break missingId;
      }

      id = R.id.dl;
      LinearLayout btnCapital = rootView.findViewById(R.id.dl);
      if (btnCapital == null) {
        break missingId;
      }

      id = R.id.e4;
      LinearLayout btnItalic = rootView.findViewById(R.id.e4);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.g1;
      RecyclerView colorRecyclerView = rootView.findViewById(R.id.g1);
      if (colorRecyclerView == null) {
        break missingId;
      }

      id = R.id.l2;
      AppCompatImageView ivSize = rootView.findViewById(R.id.l2);
      if (ivSize == null) {
        break missingId;
      }

      // Casts the root itself; a root that is not a ConstraintLayout throws ClassCastException
      // here, before the scroll view and seek bar are looked up.
      ConstraintLayout layoutSize = (ConstraintLayout) rootView;

      // This id comes from the ConstraintLayout library's R class rather than the app's, so the
      // layout must give its HorizontalScrollView that library id.
      id = androidx.constraintlayout.widget.R.id.scrollView;
      HorizontalScrollView scrollView =
          rootView.findViewById(androidx.constraintlayout.widget.R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.ri;
      AppCompatSeekBar seekBarSize = rootView.findViewById(R.id.ri);
      if (seekBarSize == null) {
        break missingId;
      }

      return new FragmentTextColorEditBinding((ConstraintLayout) rootView, btnBold, btnCapital,
          btnItalic, colorRecyclerView, ivSize, layoutSize, scrollView, seekBarSize);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
