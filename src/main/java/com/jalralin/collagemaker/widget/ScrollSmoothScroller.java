/*
 * Slows and evens out smooth scrolling by fixing the time spent per density-independent pixel.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Intrinsics;

public final class ScrollSmoothScroller extends LinearSmoothScroller {

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        Intrinsics.f(displayMetrics, "displayMetrics");
        // Milliseconds per pixel: at density 2.0 this is 20 ms, so a 100 px scroll takes about 2
        // s.
        return 40.0F / displayMetrics.density;
    }





    public ScrollSmoothScroller(RecyclerView recyclerView, Context context) {
        super(context);
    }
}
