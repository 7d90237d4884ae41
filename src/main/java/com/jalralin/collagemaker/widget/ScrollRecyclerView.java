/*
 * Shows a two-row horizontal staggered grid that takes every touch for itself. Each time it
 * becomes shown, it smoothly scrolls toward its end with a slow custom scroller. The layout is
 * reversed in right-to-left locales.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import unnamed.ColorUtils2;
import unnamed.Intrinsics;

public final class ScrollRecyclerView extends RecyclerView {



    /**
     * Field initializers run right after the RecyclerView constructor returns, so this is set
     * before either constructor body builds ScrollLayoutManager, which reads it.
     */
    public boolean reverseLayout = ColorUtils2.isRtl(this.getContext());

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        Intrinsics.f(e, "e");
        // Always true, so touches are routed to this list's own handling and item views never
        // receive them.
        return true;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        Intrinsics.f(changedView, "changedView");
        super.onVisibilityChanged(changedView, visibility);
        RecyclerView.Adapter adapter = this.getAdapter();
        // Needs both an adapter and the view actually on screen with its ancestors visible;
        // otherwise nothing scrolls.
        if (adapter != null && this.isShown()) {
            Intrinsics.e(adapter, "it");
            // Targets the position equal to the item count, for example 10 for 10 items, which
            // ScrollLayoutManager hands to a ScrollSmoothScroller.
            this.smoothScrollToPosition(adapter.getItemCount());
        }

    }

    public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.f(context, "context");
        this.setLayoutManager(new ScrollRecyclerView.ScrollLayoutManager());
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.f(context, "context");
        this.setLayoutManager(new ScrollRecyclerView.ScrollLayoutManager());
    }


    /**
     * An inner, non-static class so the constructor can read the outer list's reverseLayout.
     */
    public final class ScrollLayoutManager extends StaggeredGridLayoutManager {
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            Intrinsics.f(recyclerView, "recyclerView");
            ScrollSmoothScroller scroller = new ScrollSmoothScroller(recyclerView, recyclerView.getContext());
           scroller.setTargetPosition(position);
           startSmoothScroll(scroller);
        }

        public ScrollLayoutManager() {
            // Span count 2 with orientation 0, HORIZONTAL, gives two rows that scroll sideways.
            super(2, 0);
            // 0 is GAP_HANDLING_NONE, so items are not moved around to fill gaps after scrolling.
            this.setGapStrategy(0);
            this.setReverseLayout(ScrollRecyclerView.this.reverseLayout);
        }
    }
}
