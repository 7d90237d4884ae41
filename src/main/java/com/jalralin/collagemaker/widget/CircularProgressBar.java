/*
 * Ring progress indicator. onMeasure fits the largest centered square into the view and insets it
 * by half the stroke width. onDraw paints a full circle in normalColor, then an arc in
 * progressColor over it. Progress is in percent, so 0 to 100 maps to 0 to 360 degrees. setProgress
 * redraws at once, while the color setters only take effect on the next draw.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppUtils;

import videostory.template.animatedstorymaker.R;

public final class CircularProgressBar extends View {

    /**
     * Percent value that is multiplied by 3.6 to get the sweep angle.
     */
    public float progress;

    public int normalColor = Color.parseColor("#E2E2E2");

    public int progressColor = Color.parseColor("#A09E9E");

    public final Paint paint = new Paint(1);

    /**
     * The stroke width comes from a dimension resource. It is used both for the paint and for the
     * inset that keeps the stroke inside the square.
     */
    public final float borderWidth =
            AppUtils.INSTANCE.getDimension2(R.dimen.ov);

    public final RectF progressRect = new RectF();

    public final int getNormalColor() {
        return this.normalColor;
    }

    public final void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public final int getProgressColor() {
        return this.progressColor;
    }

    public final void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.paint.setStyle(Paint.Style.STROKE);
        // Round caps give both ends of the arc rounded tips.
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(this.borderWidth);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float pro) {

        // The value is not clamped. Values of 100 or more draw a full circle, and negative values
        // sweep counterclockwise.
        this.progress = pro;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.paint.setColor(this.normalColor);
        canvas.drawOval(this.progressRect, this.paint);
        this.paint.setColor(this.progressColor);
        // Angle 90 is the bottom of the oval in Android's clockwise angles measured from 3
        // o'clock. For example, progress 25 sweeps 90 degrees from the bottom around to the left
        // side.
        canvas.drawArc(this.progressRect, 90.0F, this.progress * 3.6F, false, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taller than wide: the square spans the full width and is centered vertically. Example:
        // 100 wide by 160 tall gives top 30 and bottom 130.
        if (this.getMeasuredHeight() >= this.getMeasuredWidth()) {
            this.progressRect.set(0.0F, (float) (this.getMeasuredHeight() - this.getMeasuredWidth()) / 2.0F, (float) this.getMeasuredWidth(), (float) (this.getMeasuredHeight() + this.getMeasuredWidth()) / 2.0F);
        } else {
            // Wider than tall: the square spans the full height and is centered horizontally.
            // Example: 160 wide by 100 tall gives left 30 and right (100+160)/2 = 130.
            this.progressRect.set((float) (this.getMeasuredWidth() - this.getMeasuredHeight()) / 2.0F, 0.0F, (float) (this.getMeasuredHeight() + this.getMeasuredWidth()) / 2.0F, (float) this.getMeasuredHeight());
        }

        // Strokes are centered on the path, so insetting by half the width keeps the whole ring
        // inside the square.
        this.progressRect.inset(this.borderWidth / 2.0F, this.borderWidth / 2.0F);
    }
}
