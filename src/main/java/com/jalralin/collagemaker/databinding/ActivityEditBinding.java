/*
 * Wraps the edit screen's inflated layout, a ConstraintLayout, in an object with one final field
 * per required child view, so callers reach each view without their own lookups. Either inflate
 * method builds the layout from R.layout.a3, optionally adds it to a parent, and hands the root to
 * bind. bind finds every child by id in a fixed order and passes them all to the private
 * constructor. If any id is absent it throws instead of returning, so any instance that exists
 * holds no null field. The fields never change after construction, so one instance stays tied to
 * the one view tree it was built from.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.widget.ColorSelectionView;
import com.jalralin.collagemaker.widget.LoadingView;
import com.jalralin.collagemaker.widget.TemplateMaskView;

import videostory.template.animatedstorymaker.R;

/**
 * Implements ViewBinding, so code written against that interface can use getRoot without knowing
 * this concrete type; instances come only from bind, since the constructor is private.
 */
public final class ActivityEditBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object for the public rootView field as well,
   * so both names refer to one instance.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final FrameLayout btnBackground;

  @NonNull
  public final FrameLayout btnMusic;

  @NonNull
  public final AppCompatImageView btnPlay;

  @NonNull
  public final AppCompatImageView btnPreview;

  @NonNull
  public final AppCompatImageView btnPreviewClose;

  @NonNull
  public final AppCompatImageView btnRedo;

  @NonNull
  public final ConstraintLayout btnSave;

  @NonNull
  public final FrameLayout btnText;

  @NonNull
  public final AppCompatImageView btnTextDelete;

  @NonNull
  public final AppCompatImageView btnTextEdit;

  @NonNull
  public final AppCompatImageView btnUndo;

  @NonNull
  public final AppCompatImageView btnWatermark;

  @NonNull
  public final ColorSelectionView colorSelector;

  @NonNull
  public final TextView currentTime;

  /**
   * Declared as plain View, so any view class placed at this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View editMask;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout fragmentContainerFull;

  @NonNull
  public final FrameLayout fullScreenFragmentForPro;

  @NonNull
  public final CardView glSurfaceviewContainer;

  @NonNull
  public final AppCompatImageView ivPro;

  @NonNull
  public final AppCompatImageView ivSave;

  @NonNull
  public final AppCompatImageView ivText;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutContainer;

  /**
   * Holds the stub itself; once the stub is inflated, Android removes it from the hierarchy, so
   * this reference no longer points at a view in the tree and the inflated content must be reached
   * through the view that inflate returns.
   */
  @NonNull
  public final ViewStub layoutMusicAdjustStub;

  @NonNull
  public final FrameLayout layoutPreview;

  @NonNull
  public final FrameLayout layoutWatermark;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final View maskFull;

  @NonNull
  public final ConstraintLayout playerControlLayout;

  @NonNull
  public final ProgressBar progressBarPreview;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView_ and getRoot(); it is exposed under a public name while the private
   * field carries the trailing underscore.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final Space space;

  @NonNull
  public final TemplateMaskView templateMaskView;

  @NonNull
  public final FrameLayout textSelection;

  @NonNull
  public final AppCompatImageView tipMusic;

  @NonNull
  public final AppCompatImageView tipText;

  /**
   * A ConstraintLayout Group holds no children of its own; it refers to other views by id, and
   * changing its visibility applies that change to each view it refers to.
   */
  @NonNull
  public final Group titleBarGroup;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final FrameLayout volumeTextLayout;

  @NonNull
  public final Space volumeTextSpace;

  /**
   * Only bind calls this, after it has confirmed every argument is non-null. Many parameters share
   * a type, so swapping two arguments of the same type would still compile but wire the wrong view
   * to a field; argument order in bind must follow this parameter list exactly.
   */
  private ActivityEditBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageView btnBack, @NonNull FrameLayout btnBackground,
      @NonNull FrameLayout btnMusic, @NonNull AppCompatImageView btnPlay,
      @NonNull AppCompatImageView btnPreview, @NonNull AppCompatImageView btnPreviewClose,
      @NonNull AppCompatImageView btnRedo, @NonNull ConstraintLayout btnSave,
      @NonNull FrameLayout btnText, @NonNull AppCompatImageView btnTextDelete,
      @NonNull AppCompatImageView btnTextEdit, @NonNull AppCompatImageView btnUndo,
      @NonNull AppCompatImageView btnWatermark, @NonNull ColorSelectionView colorSelector,
      @NonNull TextView currentTime, @NonNull View editMask, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout fragmentContainerFull,
      @NonNull FrameLayout fullScreenFragmentForPro, @NonNull CardView glSurfaceviewContainer,
      @NonNull AppCompatImageView ivPro, @NonNull AppCompatImageView ivSave,
      @NonNull AppCompatImageView ivText, @NonNull ConstraintLayout layoutBottom,
      @NonNull ConstraintLayout layoutContainer, @NonNull ViewStub layoutMusicAdjustStub,
      @NonNull FrameLayout layoutPreview, @NonNull FrameLayout layoutWatermark,
      @NonNull View line1, @NonNull View line2, @NonNull LoadingView loadingView,
      @NonNull View maskFull, @NonNull ConstraintLayout playerControlLayout,
      @NonNull ProgressBar progressBarPreview, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull AppCompatSeekBar seekBar, @NonNull Space space,
      @NonNull TemplateMaskView templateMaskView, @NonNull FrameLayout textSelection,
      @NonNull AppCompatImageView tipMusic, @NonNull AppCompatImageView tipText,
      @NonNull Group titleBarGroup, @NonNull TextView totalTime, @NonNull TextView tvMusic,
      @NonNull TextView tvText, @NonNull TextView volumeText, @NonNull FrameLayout volumeTextLayout,
      @NonNull Space volumeTextSpace) {
    this.rootView_ = rootView_;
    this.btnBack = btnBack;
    this.btnBackground = btnBackground;
    this.btnMusic = btnMusic;
    this.btnPlay = btnPlay;
    this.btnPreview = btnPreview;
    this.btnPreviewClose = btnPreviewClose;
    this.btnRedo = btnRedo;
    this.btnSave = btnSave;
    this.btnText = btnText;
    this.btnTextDelete = btnTextDelete;
    this.btnTextEdit = btnTextEdit;
    this.btnUndo = btnUndo;
    this.btnWatermark = btnWatermark;
    this.colorSelector = colorSelector;
    this.currentTime = currentTime;
    this.editMask = editMask;
    this.fragmentContainer = fragmentContainer;
    this.fragmentContainerFull = fragmentContainerFull;
    this.fullScreenFragmentForPro = fullScreenFragmentForPro;
    this.glSurfaceviewContainer = glSurfaceviewContainer;
    this.ivPro = ivPro;
    this.ivSave = ivSave;
    this.ivText = ivText;
    this.layoutBottom = layoutBottom;
    this.layoutContainer = layoutContainer;
    this.layoutMusicAdjustStub = layoutMusicAdjustStub;
    this.layoutPreview = layoutPreview;
    this.layoutWatermark = layoutWatermark;
    this.line1 = line1;
    this.line2 = line2;
    this.loadingView = loadingView;
    this.maskFull = maskFull;
    this.playerControlLayout = playerControlLayout;
    this.progressBarPreview = progressBarPreview;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.space = space;
    this.templateMaskView = templateMaskView;
    this.textSelection = textSelection;
    this.tipMusic = tipMusic;
    this.tipText = tipText;
    this.titleBarGroup = titleBarGroup;
    this.totalTime = totalTime;
    this.tvMusic = tvMusic;
    this.tvText = tvText;
    this.volumeText = volumeText;
    this.volumeTextLayout = volumeTextLayout;
    this.volumeTextSpace = volumeTextSpace;
  }

  /**
   * Returns the ConstraintLayout type rather than View, so callers can use it as a layout without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * A null parent means the root gets no layout params from a parent container and is not attached
   * anywhere; the caller must add it, for example with setContentView.
   */
  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params suited to that parent even when
   * attachToParent is false.
   */
  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the call returns the layout's own root rather
    // than the parent, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.a3, parent, false);
    // If attachToParent is true while parent is null, the addView call below throws a
    // NullPointerException; callers that pass true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before binding, so a missing child still leaves the root
    // attached when bind throws.
    return bind(root);
  }

  /**
   * findViewById searches the given view and all its descendants, returning the first match for
   * each id. The typed local variables make each result cast on assignment, so a view of the wrong
   * class at a valid id fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block plus the running id variable act as a single failure exit: each lookup
    // first stores its id, so after any break the id holds exactly the first one not found. For
    // example, if the first two lookups succeed and R.id.e8 is absent, id equals R.id.e8 when
    // control reaches the error.
    missingId: {
      id = R.id.dh;
      AppCompatImageView btnBack = rootView.findViewById(R.id.dh);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.dj;
      FrameLayout btnBackground = rootView.findViewById(R.id.dj);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.e8;
      FrameLayout btnMusic = rootView.findViewById(R.id.e8);
      if (btnMusic == null) {
        break missingId;
      }

      id = R.id.ec;
      AppCompatImageView btnPlay = rootView.findViewById(R.id.ec);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.ef;
      AppCompatImageView btnPreview = rootView.findViewById(R.id.ef);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.eg;
      AppCompatImageView btnPreviewClose = rootView.findViewById(R.id.eg);
      if (btnPreviewClose == null) {
        break missingId;
      }

      id = R.id.ej;
      AppCompatImageView btnRedo = rootView.findViewById(R.id.ej);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.ep;
      ConstraintLayout btnSave = rootView.findViewById(R.id.ep);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.f2;
      FrameLayout btnText = rootView.findViewById(R.id.f2);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.f3;
      AppCompatImageView btnTextDelete = rootView.findViewById(R.id.f3);
      if (btnTextDelete == null) {
        break missingId;
      }

      id = R.id.f4;
      AppCompatImageView btnTextEdit = rootView.findViewById(R.id.f4);
      if (btnTextEdit == null) {
        break missingId;
      }

      id = R.id.f6;
      AppCompatImageView btnUndo = rootView.findViewById(R.id.f6);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.f7;
      AppCompatImageView btnWatermark = rootView.findViewById(R.id.f7);
      if (btnWatermark == null) {
        break missingId;
      }

      id = R.id.g2;
      ColorSelectionView colorSelector = rootView.findViewById(R.id.g2);
      if (colorSelector == null) {
        break missingId;
      }

      id = R.id.ge;
      TextView currentTime = rootView.findViewById(R.id.ge);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.ht;
      View editMask = rootView.findViewById(R.id.ht);
      if (editMask == null) {
        break missingId;
      }

      id = R.id.ja;
      FrameLayout fragmentContainer = rootView.findViewById(R.id.ja);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.jb;
      FrameLayout fragmentContainerFull = rootView.findViewById(R.id.jb);
      if (fragmentContainerFull == null) {
        break missingId;
      }

      id = R.id.jh;
      FrameLayout fullScreenFragmentForPro = rootView.findViewById(R.id.jh);
      if (fullScreenFragmentForPro == null) {
        break missingId;
      }

      id = R.id.jp;
      CardView glSurfaceviewContainer = rootView.findViewById(R.id.jp);
      if (glSurfaceviewContainer == null) {
        break missingId;
      }

      id = R.id.l0;
      AppCompatImageView ivPro = rootView.findViewById(R.id.l0);
      if (ivPro == null) {
        break missingId;
      }

      id = R.id.l1;
      AppCompatImageView ivSave = rootView.findViewById(R.id.l1);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.l4;
      AppCompatImageView ivText = rootView.findViewById(R.id.l4);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.lg;
      ConstraintLayout layoutBottom = rootView.findViewById(R.id.lg);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.lh;
      ConstraintLayout layoutContainer = rootView.findViewById(R.id.lh);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.lo;
      ViewStub layoutMusicAdjustStub = rootView.findViewById(R.id.lo);
      if (layoutMusicAdjustStub == null) {
        break missingId;
      }

      id = R.id.lp;
      FrameLayout layoutPreview = rootView.findViewById(R.id.lp);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.lw;
      FrameLayout layoutWatermark = rootView.findViewById(R.id.lw);
      if (layoutWatermark == null) {
        break missingId;
      }

      // This id is read from the work library's R class rather than the app's own R, unlike every
      // other lookup in this method.
      id = androidx.work.R.id.line1;
      View line1 = rootView.findViewById(androidx.work.R.id.line1);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.m4;
      View line2 = rootView.findViewById(R.id.m4);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.mb;
      LoadingView loadingView = rootView.findViewById(R.id.mb);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mm;
      View maskFull = rootView.findViewById(R.id.mm);
      if (maskFull == null) {
        break missingId;
      }

      id = R.id.pf;
      ConstraintLayout playerControlLayout = rootView.findViewById(R.id.pf);
      if (playerControlLayout == null) {
        break missingId;
      }

      id = R.id.pq;
      ProgressBar progressBarPreview = rootView.findViewById(R.id.pq);
      if (progressBarPreview == null) {
        break missingId;
      }

      id = R.id.qf;
      RecyclerView recyclerView = rootView.findViewById(R.id.qf);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; if it is not, this cast throws
      // ClassCastException, and none of the lookups below it run.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rf;
      AppCompatSeekBar seekBar = rootView.findViewById(R.id.rf);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sf;
      Space space = rootView.findViewById(R.id.sf);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv;
      TemplateMaskView templateMaskView = rootView.findViewById(R.id.tv);
      if (templateMaskView == null) {
        break missingId;
      }

      id = R.id.ug;
      FrameLayout textSelection = rootView.findViewById(R.id.ug);
      if (textSelection == null) {
        break missingId;
      }

      id = R.id.ut;
      AppCompatImageView tipMusic = rootView.findViewById(R.id.ut);
      if (tipMusic == null) {
        break missingId;
      }

      id = R.id.uu;
      AppCompatImageView tipText = rootView.findViewById(R.id.uu);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.ux;
      Group titleBarGroup = rootView.findViewById(R.id.ux);
      if (titleBarGroup == null) {
        break missingId;
      }

      id = R.id.v7;
      TextView totalTime = rootView.findViewById(R.id.v7);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.vs;
      TextView tvMusic = rootView.findViewById(R.id.vs);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.vz;
      TextView tvText = rootView.findViewById(R.id.vz);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.wt;
      TextView volumeText = rootView.findViewById(R.id.wt);
      if (volumeText == null) {
        break missingId;
      }

      id = R.id.wu;
      FrameLayout volumeTextLayout = rootView.findViewById(R.id.wu);
      if (volumeTextLayout == null) {
        break missingId;
      }

      id = R.id.wv;
      Space volumeTextSpace = rootView.findViewById(R.id.wv);
      if (volumeTextSpace == null) {
        break missingId;
      }

      // Every local here has passed its null check, which is what lets the constructor parameters
      // carry @NonNull; the root is passed once cast again for rootView_ and once as the earlier
      // cast local for the public rootView field.
      return new ActivityEditBinding((ConstraintLayout) rootView, btnBack, btnBackground, btnMusic,
          btnPlay, btnPreview, btnPreviewClose, btnRedo, btnSave, btnText, btnTextDelete,
          btnTextEdit, btnUndo, btnWatermark, colorSelector, currentTime, editMask,
          fragmentContainer, fragmentContainerFull, fullScreenFragmentForPro, glSurfaceviewContainer,
          ivPro, ivSave, ivText, layoutBottom, layoutContainer, layoutMusicAdjustStub,
          layoutPreview, layoutWatermark, line1, line2, loadingView, maskFull, playerControlLayout,
          progressBarPreview, recyclerView, rootView_, seekBar, space, templateMaskView,
          textSelection, tipMusic, tipText, titleBarGroup, totalTime, tvMusic, tvText, volumeText,
          volumeTextLayout, volumeTextSpace);
    }
    // getResourceName yields the full package:type/entry form of the id, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a partially filled binding; a layout missing any one
    // of these ids cannot be bound at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
