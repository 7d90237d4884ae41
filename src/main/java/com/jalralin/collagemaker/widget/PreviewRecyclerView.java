/*
 * Lets a caller watch gestures over a RecyclerView: each touch event is first fed to an optional
 * GestureDetector and then dispatched as usual, so detection never stops the list or its items
 * from handling the same touches.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.Intrinsics;

public final class PreviewRecyclerView extends RecyclerView {

    public GestureDetector gestureDetector;


    public PreviewRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Until setOnGestureListener has run, events pass straight through; the detector's return
        // value is ignored in either case.
        if (this.gestureDetector != null) {
            GestureDetector detector = this.gestureDetector;

            if (this.gestureDetector == null) {
                Intrinsics.n("mDetector");
            }

            detector.onTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    public final void setOnGestureListener(GestureDetector.OnGestureListener listener) {
        Intrinsics.f(listener, "listener");
        Context context = this.getContext();
        Intrinsics.e(context, "context");
        Context applicationContext = context.getApplicationContext();
        // Each call builds a new detector on the application context, replacing any earlier
        // listener.
        this.gestureDetector = new GestureDetector(applicationContext, listener);
    }

    public PreviewRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
