/*
 * Manages touch interception for a layout that holds one RecyclerView and a list of nested
 * CusRecyclerView lists. The layout takes any multi-pointer gesture for itself at once. For a
 * single pointer, each list that is still scrolling is sent a synthetic ACTION_CANCEL, and then
 * ConstraintLayout's normal interception decides the result. Both list fields are public and are
 * set from outside, and either may be null.
 */
package com.jalralin.collagemaker.textedit;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CusConstraintLayout extends ConstraintLayout {
    /**
     * The outer list is checked before the nested ones. When it is null it is skipped.
     */
    public RecyclerView recyclerView;
    /**
     * Null entries and a null list are both tolerated. Each entry's scroll state is read on every
     * intercepted event.
     */
    public List<CusRecyclerView> nestedRecyclerViews;

    public CusConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With two or more pointers, returning true takes the whole gesture away from every child,
        // so no list sees a pinch.
        if (ev.getPointerCount() > 1) {
            return true;
        }
        Log.e("===motion", "===onInterceptTouchEvent");
        // Set to true by the first list found not idle. When the outer list is already scrolling,
        // the nested loop is skipped.
        boolean exist = false;
        if (recyclerView != null) {
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                exist = true;
            }
        }
        if (nestedRecyclerViews != null && !exist) {
            for (RecyclerView nestedRecyclerView : nestedRecyclerViews) {
                if (nestedRecyclerView != null && nestedRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    exist = true;
                    break;
                }
            }
        }
        if (exist) {
            Log.e("===motion", "===exist scroll");
            // Send ACTION_CANCEL to every list that is still scrolling
            if (recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                // The cancel event is built at coordinates 0,0 with meta state 0, using the
                // current uptime as both down time and event time.
                recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            }
            if (nestedRecyclerViews != null) {
                for (RecyclerView nestedRecyclerView : nestedRecyclerViews) {
                    if (nestedRecyclerView != null && nestedRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        nestedRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    }
                }
            }
        } else if (recyclerView != null) {
            Log.e("===motion", "=======intercept");
        }
        // Single-pointer events always get their result from super, so cancelling the lists does
        // not by itself claim the gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
