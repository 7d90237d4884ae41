/*
 * When a finger lifts, this RecyclerView tells a TextRangeSeekBar at child index 0 to stop moving
 * its bar, then handles the touch as usual.
 */
package com.jalralin.collagemaker.textedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavia.videoglitch.edit.widget.TextRangeSeekBar;

public class CusRecyclerView extends RecyclerView {
    public CusRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            try {
                // Only the first child is checked. Any other child type leaves everything
                // unchanged.
                View view = getChildAt(0);
                if (view instanceof TextRangeSeekBar) {
                    ((TextRangeSeekBar) view).setNeedMoveBar(false);
                }
            } catch (Exception exception) {
                // A failure while reaching the child is printed, and the touch still goes to
                // super.
                exception.printStackTrace();
            }
        }
        return super.onTouchEvent(e);
    }
}
