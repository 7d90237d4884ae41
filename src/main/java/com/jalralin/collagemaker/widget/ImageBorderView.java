/*
 * Image view that draws an outline over its full bounds after the image. The outline is a thin
 * light stroke normally and a thick dark one when selected, and it is skipped when enableBorder is
 * false. setHasSelected redraws at once, while setEnableBorder waits for the next draw. Drawing
 * failures are logged instead of thrown.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ColorUtils2;
import unnamed.Logger;

public final class ImageBorderView extends AppCompatImageView {

    public final Paint paint;

    public final int unselectedColor;

    public final int selectedColor;

    public boolean enableBorder;

    public boolean hasSelected;
    /**
     * 2dp in pixels. It is public and mutable, and is read on each draw.
     */
    public float unselectedStrokeWidth;
    /**
     * 6dp in pixels. It is public and mutable, and is read on each draw.
     */
    public float selectedStrokeWidth;

    public final void setEnableBorder(boolean enableBorder) {
        this.enableBorder = enableBorder;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            if (this.enableBorder) {
                if (this.hasSelected) {
                    this.paint.setColor(this.selectedColor);
                    this.paint.setStrokeWidth(this.selectedStrokeWidth);
                } else {
                    this.paint.setColor(this.unselectedColor);
                    this.paint.setStrokeWidth(this.unselectedStrokeWidth);
                }

                canvas.drawRect(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.paint);
            }
        } catch (Exception e) {
            // The error is logged and its stack trace printed, so the view keeps working.
            Logger.debug("ImageBorderView", "onDraw e = " + e);
            e.printStackTrace();
        }

    }

    public final void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
        this.invalidate();
    }

    public ImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Flag value 3 turns on both anti-aliasing and bitmap filtering.
        this.paint = new Paint(3);
        this.unselectedColor = Color.parseColor("#D8D4D5");
        this.selectedColor = Color.parseColor("#262223");
        this.enableBorder = true;
        this.paint.setStyle(Paint.Style.STROKE);
        this.unselectedStrokeWidth = ColorUtils2.dpToPx(context, 2.0F);
        this.selectedStrokeWidth = ColorUtils2.dpToPx(context, 6.0F);
    }
}
