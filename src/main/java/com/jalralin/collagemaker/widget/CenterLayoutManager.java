/*
 * Linear layout manager whose smooth scrolls end with the target item centered in the list, not
 * merely scrolled into view. Each call builds a fresh CenterSmoothScroller for the requested
 * position and hands it to the layout manager. The scroller overrides only the distance to travel
 * and the speed.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller per call keeps each scroll's target separate.
        CenterSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static final class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // Aligns the center of the target view with the center of the box
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: box 0..1000 and view 1200..1400 give 500 - 1300 = -800, which moves the
            // view 800 px toward the start so its center lands at 500. snapPreference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The result is milliseconds per pixel. Because dpi pixels make one inch, every inch
            // takes 200 ms, which at 400 dpi is 0.5 ms per pixel.
            return 200.0f / displayMetrics.densityDpi;
        }
    }
}
