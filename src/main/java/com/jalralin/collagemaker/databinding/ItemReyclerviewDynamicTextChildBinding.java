/*
 * Binds a card-rooted grid item to nine child references: a nested pro card, main, GIF and
 * selected-background images, a new marker, a pro image, a progress bar and two text labels.
 * inflate builds the card with the parent's layout params, attaches it only on request, then calls
 * bind. bind performs the nine lookups in declaration order and returns only if every one
 * succeeds; otherwise it throws a NullPointerException naming the first ID not found. The gj, oj
 * and pl IDs are the same constants ItemStoreBinding binds, with the same view types.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ItemReyclerviewDynamicTextChildBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A second CardView, separate from rootView and found by ID inside the tree, unlike
   * ItemStory1Binding where the banner card is the root itself.
   */
  @NonNull
  public final CardView cvPro;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatImageView imgGif;

  @NonNull
  public final AppCompatImageView imgSelectedBg;

  @NonNull
  public final AppCompatImageView newMark;

  @NonNull
  public final AppCompatImageView pro;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView tvDefault;

  @NonNull
  public final AppCompatTextView tvNone;

  private ItemReyclerviewDynamicTextChildBinding(@NonNull CardView rootView,
      @NonNull CardView cvPro, @NonNull AppCompatImageView img,
      @NonNull AppCompatImageView imgGif, @NonNull AppCompatImageView imgSelectedBg,
      @NonNull AppCompatImageView newMark, @NonNull AppCompatImageView pro,
      @NonNull ProgressBar progress, @NonNull AppCompatTextView tvDefault,
      @NonNull AppCompatTextView tvNone) {
    this.rootView = rootView;
    this.cvPro = cvPro;
    this.img = img;
    this.imgGif = imgGif;
    this.imgSelectedBg = imgSelectedBg;
    this.newMark = newMark;
    this.pro = pro;
    this.progress = progress;
    this.tvDefault = tvDefault;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReyclerviewDynamicTextChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReyclerviewDynamicTextChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cg, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReyclerviewDynamicTextChildBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.gj;
      // Lookups run top to bottom, so when several children are absent the exception names only
      // the earliest, starting with this pro card; adding one missing ID can reveal the next one.
      CardView cvPro = rootView.findViewById(id);
      if (cvPro == null) {
        break missingId;
      }

      id = R.id.kg;
      AppCompatImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.kh;
      AppCompatImageView imgGif = rootView.findViewById(id);
      if (imgGif == null) {
        break missingId;
      }

      id = R.id.ki;
      AppCompatImageView imgSelectedBg = rootView.findViewById(id);
      if (imgSelectedBg == null) {
        break missingId;
      }

      id = R.id.oj;
      AppCompatImageView newMark = rootView.findViewById(id);
      if (newMark == null) {
        break missingId;
      }

      id = R.id.pl;
      AppCompatImageView pro = rootView.findViewById(id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.po;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.vm;
      // Both labels are cast to AppCompatTextView on assignment, so a plain TextView under these
      // IDs would throw ClassCastException instead of the missing-view error.
      AppCompatTextView tvDefault = rootView.findViewById(id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.vt;
      AppCompatTextView tvNone = rootView.findViewById(id);
      if (tvNone == null) {
        break missingId;
      }

      // All nine children were found; the root must be a CardView or the cast throws
      // ClassCastException.
      return new ItemReyclerviewDynamicTextChildBinding((CardView) rootView, cvPro, img, imgGif,
          imgSelectedBg, newMark, pro, progress, tvDefault, tvNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
