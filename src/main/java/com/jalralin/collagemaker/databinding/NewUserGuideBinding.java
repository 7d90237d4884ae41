/*
 * Wraps the R.layout.e8 view tree in an object that exposes its root ConstraintLayout and seven
 * child views as typed final fields. Both inflate overloads lead to bind. bind looks up each child
 * by id once, then either returns a binding whose fields are all set or throws
 * NullPointerException naming the first id that is absent. A caller therefore never receives a
 * binding with a null field. The one-argument inflate produces a detached tree, which the caller
 * must add to a hierarchy itself.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import videostory.template.animatedstorymaker.R;

public final class NewUserGuideBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which exposes it with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final FrameLayout pro;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tip;

  @NonNull
  public final PlayerView video1;

  @NonNull
  public final PlayerView video2;

  private NewUserGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull ConstraintLayout layout2, @NonNull FrameLayout pro, @NonNull Space space,
      @NonNull TextView tip, @NonNull PlayerView video1, @NonNull PlayerView video2) {
    this.rootView = rootView;
    this.btn = btn;
    this.layout2 = layout2;
    this.pro = pro;
    this.space = space;
    this.tip = tip;
    this.video1 = video1;
    this.video2 = video2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is fixed to false because inflating with true would return the
    // parent instead of the layout root that bind needs; parent is still passed so the root gets
    // layout params suited to it.
    View root = inflater.inflate(R.layout.e8, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.d0;
      TextView btn = rootView.findViewById(R.id.d0);
      if (btn == null) {
        break missingId;
      }

      id = R.id.lc;
      ConstraintLayout layout2 = rootView.findViewById(R.id.lc);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.pl;
      FrameLayout pro = rootView.findViewById(R.id.pl);
      if (pro == null) {
        break missingId;
      }

      id = R.id.sf;
      Space space = rootView.findViewById(R.id.sf);
      if (space == null) {
        break missingId;
      }

      id = R.id.us;
      TextView tip = rootView.findViewById(R.id.us);
      if (tip == null) {
        break missingId;
      }

      id = R.id.w_;
      PlayerView video1 = rootView.findViewById(R.id.w_);
      if (video1 == null) {
        break missingId;
      }

      id = R.id.wa;
      PlayerView video2 = rootView.findViewById(R.id.wa);
      if (video2 == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other root
      // type fails here with ClassCastException.
      return new NewUserGuideBinding((ConstraintLayout) rootView, btn, layout2, pro, space, tip,
          video1, video2);
    }
    // Turns the numeric id recorded before the failed lookup into its resource name; for example,
    // a layout whose R.id.us lookup returns null yields a message ending in the name of R.id.us.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
