/*
 * Builds typed references to the views of layout resource a9 so that callers do not have to look
 * each one up. Both inflate overloads build the view tree and may attach it to a parent, then pass
 * the root to bind. bind looks up 33 required views by id in a fixed order and throws at the first
 * one it cannot find. If all are found, it hands the root and every view to the private
 * constructor, so an instance always holds a complete set. All fields are final, so the references
 * never change after construction.
 */
package com.jalralin.collagemaker.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.widget.LoadingView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import videostory.template.animatedstorymaker.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Each public field is
 * set once by the private constructor and points to a view that bind found under the root.
 */
public final class ActivityVideoFilterBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is kept private and exposed only through getRoot, whose return
     * type narrows ViewBinding's View to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnApply;

    @NonNull
    public final AppCompatImageView btnApplyAll;

    @NonNull
    public final TextView btnApplyAll2;

    @NonNull
    public final AppCompatImageView btnAuto;

    @NonNull
    public final AppCompatImageView btnBackStrength;

    @NonNull
    public final AppCompatImageView btnCancel;

    @NonNull
    public final AppCompatImageView btnPlay;

    @NonNull
    public final ImageView btnProSign1;

    @NonNull
    public final ImageView btnProSign2;

    @NonNull
    public final ImageView btnProSign3;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final RecyclerView filterRecyclerView;

    @NonNull
    public final FrameLayout fullScreenFragmentForPro;

    /**
     * The reference is typed as GPUImageView, so the view carrying this id in the layout must be a
     * GPUImageView or a subclass, or bind fails with a ClassCastException.
     */
    @NonNull
    public final GPUImageView gpuImageView;

    @NonNull
    public final ConstraintLayout layoutApplyAll;

    @NonNull
    public final ConstraintLayout layoutAutoMode;

    @NonNull
    public final ConstraintLayout layoutStrength;

    @NonNull
    public final FrameLayout layoutSwitch;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final GLSurfaceView player;

    @NonNull
    public final RelativeLayout playerControlLayout;

    @NonNull
    public final RelativeLayout playerParent;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final Space space;

    @NonNull
    public final AppCompatSeekBar strengthSeekBar;

    @NonNull
    public final View switchBg;

    @NonNull
    public final AppCompatImageView switchThumb;

    @NonNull
    public final TextView totalTime;

    @NonNull
    public final TextView tvAuto;

    @NonNull
    public final TextView tvAutoTip;

    @NonNull
    public final TextView tvStrength;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null. The constructor only stores the references and validates nothing itself.
     */
    private ActivityVideoFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnApply, @NonNull AppCompatImageView btnApplyAll,
            @NonNull TextView btnApplyAll2, @NonNull AppCompatImageView btnAuto,
            @NonNull AppCompatImageView btnBackStrength, @NonNull AppCompatImageView btnCancel,
            @NonNull AppCompatImageView btnPlay, @NonNull ImageView btnProSign1,
            @NonNull ImageView btnProSign2, @NonNull ImageView btnProSign3,
            @NonNull TextView currentTime, @NonNull RecyclerView filterRecyclerView,
            @NonNull FrameLayout fullScreenFragmentForPro, @NonNull GPUImageView gpuImageView,
            @NonNull ConstraintLayout layoutApplyAll, @NonNull ConstraintLayout layoutAutoMode,
            @NonNull ConstraintLayout layoutStrength, @NonNull FrameLayout layoutSwitch,
            @NonNull View line1, @NonNull View line2, @NonNull LoadingView loadingView,
            @NonNull GLSurfaceView player, @NonNull RelativeLayout playerControlLayout,
            @NonNull RelativeLayout playerParent, @NonNull AppCompatSeekBar seekBar,
            @NonNull Space space, @NonNull AppCompatSeekBar strengthSeekBar,
            @NonNull View switchBg, @NonNull AppCompatImageView switchThumb,
            @NonNull TextView totalTime, @NonNull TextView tvAuto, @NonNull TextView tvAutoTip,
            @NonNull TextView tvStrength) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnApplyAll = btnApplyAll;
        this.btnApplyAll2 = btnApplyAll2;
        this.btnAuto = btnAuto;
        this.btnBackStrength = btnBackStrength;
        this.btnCancel = btnCancel;
        this.btnPlay = btnPlay;
        this.btnProSign1 = btnProSign1;
        this.btnProSign2 = btnProSign2;
        this.btnProSign3 = btnProSign3;
        this.currentTime = currentTime;
        this.filterRecyclerView = filterRecyclerView;
        this.fullScreenFragmentForPro = fullScreenFragmentForPro;
        this.gpuImageView = gpuImageView;
        this.layoutApplyAll = layoutApplyAll;
        this.layoutAutoMode = layoutAutoMode;
        this.layoutStrength = layoutStrength;
        this.layoutSwitch = layoutSwitch;
        this.line1 = line1;
        this.line2 = line2;
        this.loadingView = loadingView;
        this.player = player;
        this.playerControlLayout = playerControlLayout;
        this.playerParent = playerParent;
        this.seekBar = seekBar;
        this.space = space;
        this.strengthSeekBar = strengthSeekBar;
        this.switchBg = switchBg;
        this.switchThumb = switchThumb;
        this.totalTime = totalTime;
        this.tvAuto = tvAuto;
        this.tvAutoTip = tvAutoTip;
        this.tvStrength = tvStrength;
    }

    /**
     * Returns the ConstraintLayout given to the constructor, the same object on every call.
     * Nothing is inflated or looked up here.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root view gets no LayoutParams from the layout_ attributes in
     * the XML and is not attached anywhere.
     */
    @NonNull
    public static ActivityVideoFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when a parent is given. The parent still
        // supplies LayoutParams for the root, and inflate returns the inflated root instead of the
        // parent. bind needs that root, because it casts its argument to ConstraintLayout.
        View root = inflater.inflate(R.layout.a9, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. The view is added before bind runs, so if bind throws, the view is already in
        // the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view inflated from this layout, not only one from inflate. rootView itself must
     * be a ConstraintLayout, or the cast at the end throws ClassCastException after every lookup
     * has passed.
     */
    @NonNull
    public static ActivityVideoFilterBinding bind(@NonNull View rootView) {
        // id holds the last looked-up id so the exception can name the missing view.
        int id;
        // Labeled block: a lookup that returns null breaks out to the throw below and skips all
        // later lookups. Reaching the return means all 33 views were found. Assigning to a typed
        // local also casts, so a view with the right id but the wrong class throws
        // ClassCastException instead of being reported as missing.
        missingId: {
            id = R.id.dd;
            // findViewById checks rootView itself and then its descendants, returning the first
            // match it reaches. If two views share an id, the one reached first is bound.
            AppCompatImageView btnApply = rootView.findViewById(id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.de;
            AppCompatImageView btnApplyAll = rootView.findViewById(id);
            if (btnApplyAll == null) {
                break missingId;
            }

            id = R.id.df;
            TextView btnApplyAll2 = rootView.findViewById(id);
            if (btnApplyAll2 == null) {
                break missingId;
            }

            id = R.id.d1;
            AppCompatImageView btnAuto = rootView.findViewById(id);
            if (btnAuto == null) {
                break missingId;
            }

            id = R.id.di;
            AppCompatImageView btnBackStrength = rootView.findViewById(id);
            if (btnBackStrength == null) {
                break missingId;
            }

            id = R.id.dm;
            AppCompatImageView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.ec;
            AppCompatImageView btnPlay = rootView.findViewById(id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.d6;
            ImageView btnProSign1 = rootView.findViewById(id);
            if (btnProSign1 == null) {
                break missingId;
            }

            id = R.id.d7;
            ImageView btnProSign2 = rootView.findViewById(id);
            if (btnProSign2 == null) {
                break missingId;
            }

            id = R.id.d8;
            ImageView btnProSign3 = rootView.findViewById(id);
            if (btnProSign3 == null) {
                break missingId;
            }

            id = R.id.ge;
            TextView currentTime = rootView.findViewById(id);
            if (currentTime == null) {
                break missingId;
            }

            // Worked case: if the tree has no view with R.id.iy, the eleven lookups from dd
            // through ge succeed and this one returns null. id is left at R.id.iy, and the thrown
            // message ends with that id's resource name.
            id = R.id.iy;
            RecyclerView filterRecyclerView = rootView.findViewById(id);
            if (filterRecyclerView == null) {
                break missingId;
            }

            id = R.id.jh;
            FrameLayout fullScreenFragmentForPro = rootView.findViewById(id);
            if (fullScreenFragmentForPro == null) {
                break missingId;
            }

            id = R.id.js;
            GPUImageView gpuImageView = rootView.findViewById(id);
            if (gpuImageView == null) {
                break missingId;
            }

            id = R.id.le;
            ConstraintLayout layoutApplyAll = rootView.findViewById(id);
            if (layoutApplyAll == null) {
                break missingId;
            }

            id = R.id.ld;
            ConstraintLayout layoutAutoMode = rootView.findViewById(id);
            if (layoutAutoMode == null) {
                break missingId;
            }

            id = R.id.lt;
            ConstraintLayout layoutStrength = rootView.findViewById(id);
            if (layoutStrength == null) {
                break missingId;
            }

            id = R.id.lu;
            FrameLayout layoutSwitch = rootView.findViewById(id);
            if (layoutSwitch == null) {
                break missingId;
            }

            // This id comes from androidx.work.R, not the app's R class. findViewById matches only
            // the integer, so the view in the layout must carry that same id value.
            id = androidx.work.R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.m4;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.mb;
            LoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.pe;
            GLSurfaceView player = rootView.findViewById(id);
            if (player == null) {
                break missingId;
            }

            id = R.id.pf;
            RelativeLayout playerControlLayout = rootView.findViewById(id);
            if (playerControlLayout == null) {
                break missingId;
            }

            id = R.id.pg;
            RelativeLayout playerParent = rootView.findViewById(id);
            if (playerParent == null) {
                break missingId;
            }

            id = R.id.rf;
            AppCompatSeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.sf;
            Space space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            id = R.id.t6;
            AppCompatSeekBar strengthSeekBar = rootView.findViewById(id);
            if (strengthSeekBar == null) {
                break missingId;
            }

            id = R.id.td;
            View switchBg = rootView.findViewById(id);
            if (switchBg == null) {
                break missingId;
            }

            id = R.id.te;
            AppCompatImageView switchThumb = rootView.findViewById(id);
            if (switchThumb == null) {
                break missingId;
            }

            id = R.id.v7;
            TextView totalTime = rootView.findViewById(id);
            if (totalTime == null) {
                break missingId;
            }

            id = R.id.vh;
            TextView tvAuto = rootView.findViewById(id);
            if (tvAuto == null) {
                break missingId;
            }

            id = R.id.vi;
            TextView tvAutoTip = rootView.findViewById(id);
            if (tvAutoTip == null) {
                break missingId;
            }

            id = R.id.vx;
            TextView tvStrength = rootView.findViewById(id);
            if (tvStrength == null) {
                break missingId;
            }

            // Reached only when no lookup returned null. The arguments must follow the
            // constructor's parameter order, and the compiler checks only their types. Swapping
            // two views of the same type, such as btnProSign1 and btnProSign2, would still
            // compile.
            return new ActivityVideoFilterBinding((ConstraintLayout) rootView, btnApply,
                    btnApplyAll, btnApplyAll2, btnAuto, btnBackStrength, btnCancel, btnPlay,
                    btnProSign1, btnProSign2, btnProSign3, currentTime, filterRecyclerView,
                    fullScreenFragmentForPro, gpuImageView, layoutApplyAll, layoutAutoMode,
                    layoutStrength, layoutSwitch, line1, line2, loadingView, player,
                    playerControlLayout, playerParent, seekBar, space, strengthSeekBar, switchBg,
                    switchThumb, totalTime, tvAuto, tvAutoTip, tvStrength);
        }
        // Reached only after a break, with id holding the failed lookup. getResourceName returns a
        // name of the form package:type/entry and throws Resources.NotFoundException if these
        // resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException is unchecked, so it needs no throws clause and also propagates
        // out of both inflate overloads. No binding object exists when it is thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
