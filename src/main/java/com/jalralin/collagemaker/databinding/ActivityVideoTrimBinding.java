/*
 * Builds typed references to the 18 views of layout resource a_. Both inflate overloads inflate
 * the tree, may attach it to a parent, and then defer to bind. bind looks up each view by id in a
 * fixed order, throws at the first absent one, and otherwise builds the immutable binding through
 * the private constructor.
 */
package com.jalralin.collagemaker.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torsavia.videoglitch.edit.widget.VideoCutSeekBar;
import com.torsavia.videoglitch.utils.widget.TextSeekBar;

import videostory.template.animatedstorymaker.R;

/**
 * Implements ViewBinding, so getRoot returns the tree's root. Each public final field refers to a
 * view found under that root when bind ran.
 */
public final class ActivityVideoTrimBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is private and reachable only through getRoot, which returns
     * it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnApply;

    @NonNull
    public final AppCompatImageView btnCancel;

    @NonNull
    public final AppCompatImageView btnCancelSpeed;

    @NonNull
    public final AppCompatTextView btnRotate;

    @NonNull
    public final AppCompatTextView btnSpeed;

    @NonNull
    public final TextView currentDuration;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final VideoCutSeekBar cutSeekBar;

    @NonNull
    public final ConstraintLayout layoutSpeed;

    @NonNull
    public final View line1;

    @NonNull
    public final AppCompatImageView playOrPause;

    @NonNull
    public final GLSurfaceView player;

    @NonNull
    public final RelativeLayout playerParent;

    @NonNull
    public final AppCompatImageView restart;

    @NonNull
    public final TextSeekBar textSeekBar;

    @NonNull
    public final RecyclerView thumbRecyclerView;

    @NonNull
    public final TextView title;

    /**
     * Holds the ViewStub itself, not what it will inflate. ViewStub.inflate replaces the stub in
     * its parent with the inflated layout, so after that call this field points to a view that is
     * no longer in the tree.
     */
    @NonNull
    public final ViewStub viewStubGuide;

    /**
     * Private; bind is the only caller, and it supplies a non-null view for every parameter.
     */
    private ActivityVideoTrimBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnApply, @NonNull AppCompatImageView btnCancel,
            @NonNull AppCompatImageView btnCancelSpeed, @NonNull AppCompatTextView btnRotate,
            @NonNull AppCompatTextView btnSpeed, @NonNull TextView currentDuration,
            @NonNull TextView currentTime, @NonNull VideoCutSeekBar cutSeekBar,
            @NonNull ConstraintLayout layoutSpeed, @NonNull View line1,
            @NonNull AppCompatImageView playOrPause, @NonNull GLSurfaceView player,
            @NonNull RelativeLayout playerParent, @NonNull AppCompatImageView restart,
            @NonNull TextSeekBar textSeekBar, @NonNull RecyclerView thumbRecyclerView,
            @NonNull TextView title, @NonNull ViewStub viewStubGuide) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnCancel = btnCancel;
        this.btnCancelSpeed = btnCancelSpeed;
        this.btnRotate = btnRotate;
        this.btnSpeed = btnSpeed;
        this.currentDuration = currentDuration;
        this.currentTime = currentTime;
        this.cutSeekBar = cutSeekBar;
        this.layoutSpeed = layoutSpeed;
        this.line1 = line1;
        this.playOrPause = playOrPause;
        this.player = player;
        this.playerParent = playerParent;
        this.restart = restart;
        this.textSeekBar = textSeekBar;
        this.thumbRecyclerView = thumbRecyclerView;
        this.title = title;
        this.viewStubGuide = viewStubGuide;
    }

    /**
     * Returns the same root object each time without building anything.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoTrimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoTrimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the inflated root rather than the parent,
        // which bind then casts. A non-null parent still provides the root's LayoutParams.
        View root = inflater.inflate(R.layout.a_, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it. The
        // view is attached before bind runs, so it stays in the parent even if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view built from this layout. The root must be a ConstraintLayout for the final
     * cast, and each found view must match its local's declared type, or the implicit cast throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityVideoTrimBinding bind(@NonNull View rootView) {
        // id holds the last looked-up id so the exception can name the missing view.
        int id;
        // Labeled block: the first null lookup breaks out to the throw, and the lookups after it
        // are skipped. For example, if dd and dm are found but dn is not, id stays at R.id.dn and
        // the message names that resource.
        missingId: {
            id = R.id.dd;
            AppCompatImageView btnApply = rootView.findViewById(id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.dm;
            AppCompatImageView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.dn;
            AppCompatImageView btnCancelSpeed = rootView.findViewById(id);
            if (btnCancelSpeed == null) {
                break missingId;
            }

            id = R.id.eo;
            AppCompatTextView btnRotate = rootView.findViewById(id);
            if (btnRotate == null) {
                break missingId;
            }

            id = R.id.ey;
            AppCompatTextView btnSpeed = rootView.findViewById(id);
            if (btnSpeed == null) {
                break missingId;
            }

            id = R.id.gd;
            TextView currentDuration = rootView.findViewById(id);
            if (currentDuration == null) {
                break missingId;
            }

            id = R.id.ge;
            TextView currentTime = rootView.findViewById(id);
            if (currentTime == null) {
                break missingId;
            }

            id = R.id.gi;
            VideoCutSeekBar cutSeekBar = rootView.findViewById(id);
            if (cutSeekBar == null) {
                break missingId;
            }

            id = R.id.ls;
            ConstraintLayout layoutSpeed = rootView.findViewById(id);
            if (layoutSpeed == null) {
                break missingId;
            }

            // This id is taken from androidx.work.R instead of the app's R class. The match is
            // made on the integer value alone.
            id = androidx.work.R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.pd;
            AppCompatImageView playOrPause = rootView.findViewById(id);
            if (playOrPause == null) {
                break missingId;
            }

            id = R.id.pe;
            GLSurfaceView player = rootView.findViewById(id);
            if (player == null) {
                break missingId;
            }

            id = R.id.pg;
            RelativeLayout playerParent = rootView.findViewById(id);
            if (playerParent == null) {
                break missingId;
            }

            id = R.id.qj;
            AppCompatImageView restart = rootView.findViewById(id);
            if (restart == null) {
                break missingId;
            }

            id = R.id.u3;
            TextSeekBar textSeekBar = rootView.findViewById(id);
            if (textSeekBar == null) {
                break missingId;
            }

            id = R.id.up;
            RecyclerView thumbRecyclerView = rootView.findViewById(id);
            if (thumbRecyclerView == null) {
                break missingId;
            }

            // Like line1, this id comes from androidx.work.R. The view carrying it must be a
            // TextView for the assignment's cast to pass.
            id = androidx.work.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.wk;
            ViewStub viewStubGuide = rootView.findViewById(id);
            if (viewStubGuide == null) {
                break missingId;
            }

            // Reached only when all 18 lookups succeeded. The argument order must mirror the
            // constructor's, and the compiler checks only the types, so same-typed views could be
            // swapped unnoticed.
            return new ActivityVideoTrimBinding((ConstraintLayout) rootView, btnApply, btnCancel,
                    btnCancelSpeed, btnRotate, btnSpeed, currentDuration, currentTime, cutSeekBar,
                    layoutSpeed, line1, playOrPause, player, playerParent, restart, textSeekBar,
                    thumbRecyclerView, title, viewStubGuide);
        }
        // Runs only after a break. getResourceName turns the failed id into a package:type/entry
        // name and throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
