/*
 * Image view that draws the image and then a 2dp stroked rectangle over its full bounds. The
 * border is light gray until setBorderColor changes it.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ColorUtils2;

public final class BorderImageView extends AppCompatImageView {

    public final Paint borderPaint;

    public BorderImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Flag value 3 turns on both anti-aliasing and bitmap filtering.
        borderPaint = new Paint(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#F0EEEE"));
        borderPaint.setStrokeWidth(ColorUtils2.dpToPx(ctx, 2.0f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // The rectangle is drawn after super, so it lies on top of the image.
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.borderPaint);
        } catch (Exception e) {
            // A drawing failure is printed instead of crashing the frame.
            e.printStackTrace();
        }
    }

    /**
     * The new color appears on the next redraw. This method does not request one.
     */
    public final void setBorderColor(int color) {
        borderPaint.setColor(color);
    }
}
