/*
 * Gives typed access to the R.layout.bo layout, a ConstraintLayout root holding apply and cancel
 * icons, a RecyclerView and two volume rows. Each volume row has an icon, a LinearLayout and an
 * AppCompatSeekBar, and the music row also has a plain View mask. The inflate overloads create the
 * tree and pass it to bind. bind resolves all ten children in field order and returns the binding,
 * or throws a NullPointerException naming the first id it did not find. Nothing here sets values
 * or listeners on the seek bars or the list; that work belongs to whoever holds the binding.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class FragmentMusicBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, unlike the LinearLayout roots of the other bindings, so
   * getRoot also returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnApply;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AppCompatImageView musicVolumeIcon;

  @NonNull
  public final LinearLayout musicVolumeLayout;

  /**
   * Typed as plain View, so whatever view class carries this id in the layout is accepted.
   */
  @NonNull
  public final View musicVolumeMask;

  @NonNull
  public final AppCompatSeekBar musicVolumeSeekBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView videoVolumeIcon;

  @NonNull
  public final LinearLayout videoVolumeLayout;

  @NonNull
  public final AppCompatSeekBar videoVolumeSeekBar;

  private FragmentMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnApply, @NonNull AppCompatImageView btnCancel,
      @NonNull AppCompatImageView musicVolumeIcon, @NonNull LinearLayout musicVolumeLayout,
      @NonNull View musicVolumeMask, @NonNull AppCompatSeekBar musicVolumeSeekBar,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView videoVolumeIcon,
      @NonNull LinearLayout videoVolumeLayout, @NonNull AppCompatSeekBar videoVolumeSeekBar) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.musicVolumeIcon = musicVolumeIcon;
    this.musicVolumeLayout = musicVolumeLayout;
    this.musicVolumeMask = musicVolumeMask;
    this.musicVolumeSeekBar = musicVolumeSeekBar;
    this.recyclerView = recyclerView;
    this.videoVolumeIcon = videoVolumeIcon;
    this.videoVolumeLayout = videoVolumeLayout;
    this.videoVolumeSeekBar = videoVolumeSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Ten lookups run here, each storing its id before searching, so the later exception can name
    // exactly the view that stopped the binding.
    missingId: {
      id = R.id.dd;
      // The generic findViewById result is cast to the variable's type on assignment, so a view of
      // the wrong class fails with ClassCastException rather than the missing-view message.
      AppCompatImageView btnApply = rootView.findViewById(R.id.dd);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.dm;
      AppCompatImageView btnCancel = rootView.findViewById(R.id.dm);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.o9;
      AppCompatImageView musicVolumeIcon = rootView.findViewById(R.id.o9);
      if (musicVolumeIcon == null) {
        break missingId;
      }

      id = R.id.o_;
      LinearLayout musicVolumeLayout = rootView.findViewById(R.id.o_);
      if (musicVolumeLayout == null) {
        break missingId;
      }

      id = R.id.oa;
      View musicVolumeMask = rootView.findViewById(R.id.oa);
      if (musicVolumeMask == null) {
        break missingId;
      }

      id = R.id.ob;
      AppCompatSeekBar musicVolumeSeekBar = rootView.findViewById(R.id.ob);
      if (musicVolumeSeekBar == null) {
        break missingId;
      }

      // Only one RecyclerView is bound, and it has to exist even though its adapter is not set
      // here.
      id = R.id.qf;
      RecyclerView recyclerView = rootView.findViewById(R.id.qf);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.we;
      AppCompatImageView videoVolumeIcon = rootView.findViewById(R.id.we);
      if (videoVolumeIcon == null) {
        break missingId;
      }

      // This row's LinearLayout is separate from its icon and seek bar, which are looked up on
      // their own, so all three must be present.
      id = R.id.wf;
      LinearLayout videoVolumeLayout = rootView.findViewById(R.id.wf);
      if (videoVolumeLayout == null) {
        break missingId;
      }

      id = R.id.wg;
      AppCompatSeekBar videoVolumeSeekBar = rootView.findViewById(R.id.wg);
      if (videoVolumeSeekBar == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast needs the root to be a
      // ConstraintLayout itself.
      return new FragmentMusicBinding((ConstraintLayout) rootView, btnApply, btnCancel,
          musicVolumeIcon, musicVolumeLayout, musicVolumeMask, musicVolumeSeekBar, recyclerView,
          videoVolumeIcon, videoVolumeLayout, videoVolumeSeekBar);
    }
    // Only one id is ever reported: for example, if R.id.o9 and R.id.wg are both absent, the
    // message names just R.id.o9, because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off, which returns a detached root with no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent only supply layout params, and the root is
    // attached once below when asked; that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.bo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
