/*
 * Eyedropper over a bitmap. Every touch except lift stores the point, samples the bitmap pixel
 * under it, and reports that color to the listener with isUp false. Lifting the finger reports the
 * last sampled color with isUp true. onDraw marks the touch point with a small square, a wide ring
 * in the picked color and a thin dark outer ring. bitmap and scale are public fields set from
 * outside, and bitmap must be set before touches arrive because pickColor reads it.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorUtils2;

public final class ColorSelectionView extends View {

    public final Paint paint;

    public final PointF touchPoint;

    public final RectF selectionRect;

    /**
     * May be null. In that case picks still update selectedColor but no callback is made.
     */
    public OnColorChangeListener listener;

    public final float borderWidth;

    public final float selectionHalfSize;

    public final float ringWidth;

    public final float circleRadius;

    /**
     * Image that is sampled. Its pixel coordinates are view coordinates divided by scale.
     */
    public Bitmap bitmap;

    /**
     * View pixels per bitmap pixel. It is 1 until it is set from outside.
     */
    public float scale;

    /**
     * Last sampled color. It keeps its constructor value until the first touch that lands inside
     * the bitmap.
     */
    public int selectedColor;

    public interface OnColorChangeListener {

        void onColorChanged(int color, boolean isUp);
    }

    public final void pickColor() {
        // Touch coordinates are mapped back to bitmap pixels and rounded. Example: a touch at
        // 300,150 with scale 2 samples pixel 150,75.
        int realX = Math.round(this.touchPoint.x / this.scale);
        int realY = Math.round(this.touchPoint.y / this.scale);
        // Points outside the bitmap leave selectedColor unchanged and send no callback.
        if (realX >= 0 && realX < bitmap.getWidth() && realY >= 0 && realY < bitmap.getHeight()) {
            selectedColor = bitmap.getPixel(realX, realY);
            if (listener != null) {
                listener.onColorChanged(selectedColor, false);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // touchPoint starts at 0,0, so nothing is drawn before the first touch. A touch with x of
        // exactly 0 also draws nothing.
        if (this.touchPoint.x != 0.0F) {
            // Square of side 2 × selectionHalfSize (3dp) centered on the touch point.
            this.selectionRect.set(this.touchPoint.x - this.selectionHalfSize, this.touchPoint.y - this.selectionHalfSize, this.touchPoint.x + this.selectionHalfSize, this.touchPoint.y + this.selectionHalfSize);
            this.paint.setStrokeWidth(this.borderWidth);
            canvas.drawRect(this.selectionRect, this.paint);
            this.paint.setColor(this.selectedColor);
            this.paint.setStrokeWidth(this.ringWidth);
            // Ring of radius 50dp, stroked 7dp wide in the picked color.
            canvas.drawOval(this.touchPoint.x - this.circleRadius, this.touchPoint.y - this.circleRadius, this.touchPoint.x + this.circleRadius, this.touchPoint.y + this.circleRadius, this.paint);
            this.paint.setColor(Color.parseColor("#262223"));
            this.paint.setStrokeWidth(this.borderWidth);
            // Outer ring with radius 2 × borderWidth larger than the color ring. With 2dp borders
            // it sits at 54dp, just outside the 7dp color stroke.
            canvas.drawOval(this.touchPoint.x - this.circleRadius - (float)2 * this.borderWidth, this.touchPoint.y - this.circleRadius - (float)2 * this.borderWidth, this.touchPoint.x + this.circleRadius + (float)2 * this.borderWidth, this.touchPoint.y + this.circleRadius + (float)2 * this.borderWidth, this.paint);
        }

    }

    public ColorSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.paint = new Paint();
        this.touchPoint = new PointF();
        this.selectionRect = new RectF();
        this.borderWidth =
                ColorUtils2.dpToPx(context, 2.0F);
        this.selectionHalfSize =
                ColorUtils2.dpToPx(context, 3.0F);
        this.ringWidth =
                ColorUtils2.dpToPx(context, 7.0F);
        this.circleRadius =
                ColorUtils2.dpToPx(context, 50.0F);
        this.scale = 1.0F;
        this.selectedColor = -20;
        this.paint.setAntiAlias(true);
        this.paint.setColor(-1);
        this.paint.setStrokeWidth(this.borderWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        // Layer type 2 is a hardware layer drawn with this paint.
        this.setLayerType(2, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null){
            return true;
        }

        // Action 1 is ACTION_UP. It reports the current color without sampling again. Down, move
        // and cancel all sample.
        if (event.getAction() == 1) {
            if (this.listener != null) {
                this.listener.onColorChanged(this.selectedColor, true);
            }
        } else {
            this.touchPoint.set(event.getX(), event.getY());
            this.pickColor();
        }

        this.invalidate();
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }
}
