/*
 * Extends LinearLayoutManager so that, after every layout pass and before every scroll step, each
 * visible child is shrunk by how far its leading edge lies from a center coordinate, and
 * optionally faded. Callers must set the public fields centerPosition and scaleDistance. While
 * scaleDistance keeps its default of zero, applyScale returns at once and children keep their
 * normal size.
 */
package com.jalralin.collagemaker.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScaleLayoutManager extends LinearLayoutManager {

    public float centerPosition;
    /**
     * This is the distance at which a child reaches the full shrink. A value of zero or less turns
     * scaling off.
     */
    public float scaleDistance;
    public boolean fadeEnabled;
    /**
     * This is the largest fraction removed from a child's size. With the default of 0.1, no child
     * ends smaller than 0.9.
     */
    public float scaleRatio;
    public boolean horizontalScrollEnabled;

    public ScaleLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.scaleRatio = 0.1f;
        this.horizontalScrollEnabled = true;
    }

    /**
     * Scales every child by its distance from {@code center}, normalized by {@code range}
     * and clamped to [-1, 1].
     */
    public final void applyScale(float center, float range) {
        if (range <= 0.0f) {
            return;
        }
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view != null) {
                int start = view.getLeft();
                if (getOrientation() == VERTICAL) {
                    start = view.getTop();
                }
                // Example with center 100 and range 200: a child at left 300 gives offset 1.0 and
                // scale 0.9, and one at left 0 gives offset -0.5 and scale 0.95. Both branches
                // work out to 1 - scaleRatio * |offset|.
                float offset = Math.min(1.0f, Math.max(-1.0f, (start - center) / range));
                if (offset > 0.0f) {
                    scaleView(view, 1.0f - this.scaleRatio * offset);
                } else {
                    scaleView(view, this.scaleRatio * offset + 1.0f);
                }
                view.setTranslationX(-offset * 0.0f);
            }
        }
    }

    public final void scaleView(View view, float scale) {
        view.setPivotX(view.getWidth() / 2.0f);
        view.setPivotY(view.getHeight() / 2.0f);
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (this.fadeEnabled) {
            // Alpha is scale to the sixth power, so fading is much steeper than shrinking: a scale
            // of 0.9 gives an alpha of about 0.53.
            view.setAlpha((float) Math.pow(scale, 6.0));
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally() && this.horizontalScrollEnabled;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int orientation = getOrientation();
        if (orientation == HORIZONTAL || orientation == VERTICAL) {
            applyScale(this.centerPosition, this.scaleDistance);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs before super applies dx, so it reflects child positions from before this
        // scroll step.
        applyScale(this.centerPosition, this.scaleDistance);
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        applyScale(this.centerPosition, this.scaleDistance);
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
