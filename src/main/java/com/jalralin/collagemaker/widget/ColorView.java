/*
 * Swatch view. It draws its image, fills it with color when color is nonzero, and clips both to a
 * rounded rectangle when roundRadius is positive. It then outlines the bounds with a thin light
 * stroke, or a thick dark one when hasSelected is set. A color of 0 means no fill and no outline,
 * so only the image shows. setColor and setHasSelected do not redraw by themselves.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ColorUtils2;

public final class ColorView extends AppCompatImageView {

    /**
     * Rounded clip, rebuilt only in setRoundRadius.
     */
    public final Path clipPath;

    public final Paint paint;

    public final int unselectedColor;

    public final int selectedColor;

    public final float unselectedStrokeWidth;

    public final float selectedStrokeWidth;

    public int color;

    public boolean hasSelected;

    public float roundRadius;

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final boolean getHasSelected() {
        return this.hasSelected;
    }

    public final void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }

    public final float getRoundRadius() {
        return this.roundRadius;
    }

    public final void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        this.clipPath.reset();
        // The path uses the width and height at the time of this call. Called before layout it
        // gets a 0×0 rectangle, and after a resize it keeps the old size until called again.
        this.clipPath.addRoundRect(new RectF(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight()), roundRadius, roundRadius, Path.Direction.CW);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.clipPath = new Path();
        this.paint = new Paint(3);
        this.unselectedColor = Color.parseColor("#D8D4D5");
        this.selectedColor = Color.parseColor("#262223");
        this.unselectedStrokeWidth = ColorUtils2.dpToPx(this.getContext(), 2.0F);
        this.selectedStrokeWidth = ColorUtils2.dpToPx(this.getContext(), 6.0F);
        this.paint.setStyle(Paint.Style.STROKE);
        // Layer type 1 renders this view in software.
        this.setLayerType(1, this.paint);
    }

    public ColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // save and restore confine the clip to the image and the fill, so the outline drawn
        // afterwards is not cut by the rounded path.
        canvas.save();
        if (this.roundRadius > (float)0) {
            canvas.clipPath(this.clipPath);
        }

        super.onDraw(canvas);
        if (this.color != 0) {
            // The fill covers the image, so an opaque color hides it completely.
            canvas.drawColor(this.color);
        }

        canvas.restore();
        // The outline uses the same color != 0 test, so a swatch without a color gets no border.
        if (this.color != 0) {
            if (this.hasSelected) {
                this.paint.setColor(this.selectedColor);
                this.paint.setStrokeWidth(this.selectedStrokeWidth);
            } else {
                this.paint.setColor(this.unselectedColor);
                this.paint.setStrokeWidth(this.unselectedStrokeWidth);
            }

            if (this.roundRadius > (float)0) {
                canvas.drawRoundRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.roundRadius, this.roundRadius, this.paint);
            } else {
                canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.paint);
            }

        }
    }
}
