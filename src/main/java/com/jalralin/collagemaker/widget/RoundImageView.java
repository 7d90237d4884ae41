/*
 * Rounds an image's corners by masking. The image is drawn first, then an offscreen layer holding
 * a filled rounded rectangle is composited over it with DST_IN, so only the part of the image
 * inside that shape stays visible. An optional stroke of the same shape and colour is drawn
 * afterwards as a border.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ColorUtils2;
import unnamed.Intrinsics;

public final class RoundImageView extends AppCompatImageView
{
    /**
     * 2 dp converted to pixels; the border stroke width is set to half of it, 1 dp.
     */
    public final float radius;

    /**
     * Used only to composite the mask layer on restore, carrying the DST_IN mode set in the
     * constructor.
     */
    public final Paint fillPaint;
    /**
     * Shared by the mask fill and the border stroke; onDraw switches it to FILL before the mask
     * and to STROKE for the border, so the order of those steps matters.
     */
    public final Paint borderPaint;
    public final Path clipPath;


    /**
     * Read on each draw; setting it does not invalidate, so the change shows on the next redraw.
     */
    public boolean showBorder;

    public final boolean getShowBorder()
    {
        return this.showBorder;
    }

    public final void setShowBorder(boolean showBorder)
    {
        this.showBorder = showBorder;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        Intrinsics.f(canvas, "canvas");
        super.onDraw(canvas);
        // The layer covers the full view bounds; restore below merges it onto the already-drawn
        // image through fillPaint.
        canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.fillPaint);
        // Clears the new layer to transparent so only the path drawn next acts as the mask.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.clipPath.reset();
        this.clipPath.addRoundRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.radius, this.radius, Path.Direction.CCW);
        this.borderPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(this.clipPath, this.borderPaint);
        canvas.restore();
        if (this.showBorder)
        {
            this.borderPaint.setStyle(Paint.Style.STROKE);
            // Drawn after restore so the border is not masked; the stroke is centred on the view
            // edge, so half its width lies outside the bounds.
            canvas.drawRoundRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.radius, this.radius, this.borderPaint);
        }

    }

    public RoundImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Flag 1 is ANTI_ALIAS_FLAG, which smooths the curved corners for both paints.
        this.fillPaint = new Paint(1);
        this.borderPaint = new Paint(1);
        this.clipPath = new Path();
        Intrinsics.f(context, "context");
        this.radius = ColorUtils2.dpToPx(context, 2.0F);
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.borderPaint.setStrokeWidth(this.radius / (float)2);
        // A six-digit hex colour is fully opaque, and DST_IN keeps the image wherever the mask is
        // opaque.
        this.borderPaint.setColor(Color.parseColor("#EFEEEE"));
        // keeps only the parts of the layer covered by the rounded path
        this.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Layer type 1 is LAYER_TYPE_SOFTWARE, so this view is drawn in software.
        this.setLayerType(1, (Paint)null);
    }
}
