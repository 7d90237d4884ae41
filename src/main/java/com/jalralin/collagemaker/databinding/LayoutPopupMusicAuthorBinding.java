/*
 * Binding for a ConstraintLayout with three TextViews. The inflate overloads inflate it detached,
 * optionally add it to the parent, and call bind. bind finds each text view by ID in a fixed order
 * and throws a NullPointerException naming the first one it cannot find, so a returned binding
 * always has all three fields set.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class LayoutPopupMusicAuthorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView musicCopyright;

  @NonNull
  public final TextView musicCopyrightText;

  private LayoutPopupMusicAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCopy, @NonNull TextView musicCopyright,
      @NonNull TextView musicCopyrightText) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.musicCopyright = musicCopyright;
    this.musicCopyrightText = musicCopyrightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupMusicAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupMusicAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupMusicAuthorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // The order is btnCopy, then musicCopyright, then musicCopyrightText. A view found under one
    // of these IDs but of another type throws ClassCastException at its cast.
    missingId: {
      id = R.id.dr;
      TextView btnCopy = (TextView) rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.o7;
      TextView musicCopyright = (TextView) rootView.findViewById(id);
      if (musicCopyright == null) {
        break missingId;
      }

      id = R.id.o8;
      TextView musicCopyrightText = (TextView) rootView.findViewById(id);
      if (musicCopyrightText == null) {
        break missingId;
      }

      // The root's type is checked only here, after all three lookups succeed.
      return new LayoutPopupMusicAuthorBinding((ConstraintLayout) rootView, btnCopy, musicCopyright,
          musicCopyrightText);
    }
    // getResourceName throws Resources.NotFoundException in place of this message if id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
