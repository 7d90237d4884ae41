/*
 * Image view that, when enableMatrix is on and a bitmap has been set, draws that bitmap itself
 * through drawMatrix. drawMatrix center-crops the bitmap into a fixed size read from dimension
 * resources, minus padding, and then applies filterMatrix about the center of that fixed size. In
 * every other case ImageView draws normally. drawMatrix is only built inside setImageBitmap, so
 * setFilterMatrix and setEnableMatrix must come before it to take effect.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.AppUtils;

import videostory.template.animatedstorymaker.R;

public final class FilterImageView extends AppCompatImageView {

    public Bitmap bitmap;

    /**
     * The fixed width from resources, not the measured width. It is used both for the crop and as
     * the filter center.
     */
    public final int viewWidth;

    /**
     * The fixed height from resources, used like viewWidth.
     */
    public final int viewHeight;

    public final Matrix filterMatrix;

    public final Matrix drawMatrix;

    public boolean enableMatrix;

    public final boolean getEnableMatrix() {
        return this.enableMatrix;
    }

    public final void setEnableMatrix(boolean enableMatrix) {
        this.enableMatrix = enableMatrix;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.bitmap != null && this.enableMatrix) {
            // A null paint means the bitmap is drawn without filtering flags.
            canvas.drawBitmap(this.bitmap, this.drawMatrix, null);
        } else {
            super.onDraw(canvas);
        }

    }

    public final void setFilterMatrix(Matrix matrix) {
        this.filterMatrix.reset();
        // Example: a 400×300 size moves the center 200,150 to the origin, applies the matrix
        // there, then moves it back, so a scale of 2 grows the image around 200,150.
        this.filterMatrix.postTranslate(-((float) this.viewWidth) / 2.0F, -((float) this.viewHeight) / 2.0F);
        this.filterMatrix.postConcat(matrix);
        this.filterMatrix.postTranslate((float) this.viewWidth / 2.0F, (float) this.viewHeight / 2.0F);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap sets the field to null, which sends onDraw back to ImageView.
        this.bitmap = bm;
        if (this.bitmap != null && this.enableMatrix) {
            float dx = 0.0F;
            float dy = 0.0F;
            float scale = 0.0F;
            int bitmapWidth = this.bitmap.getWidth();
            int bitmapHeight = this.bitmap.getHeight();
            // These locals shadow the fields and hold the area left after padding.
            int viewWidth = this.viewWidth - this.getPaddingStart() - this.getPaddingEnd();
            int viewHeight = this.viewHeight - this.getPaddingTop() - this.getPaddingBottom();
            // Center-crop the bitmap into the padded view area
            if (bitmapWidth * viewHeight > viewWidth * bitmapHeight) {
                scale = (float) viewHeight / (float) bitmapHeight;
                dx = ((float) viewWidth - (float) bitmapWidth * scale) * 0.5F;
            } else {
                scale = (float) viewWidth / (float) bitmapWidth;
                dy = ((float) viewHeight - (float) bitmapHeight * scale) * 0.5F;
            }

            this.drawMatrix.reset();
            this.drawMatrix.setScale(scale, scale);
            // Offsets are rounded to whole pixels.
            this.drawMatrix.postTranslate((float) Math.round(dx), (float) Math.round(dy));
            // The filter is applied after the crop, in view coordinates.
            this.drawMatrix.postConcat(this.filterMatrix);
        }

    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Clearing the bitmap makes resource images draw through ImageView and ignore the
        // matrices.
        this.bitmap = null;
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int dimenRes = R.dimen.qt;
        this.viewWidth =  AppUtils.INSTANCE.getDimensionPixelSize2(dimenRes);
        dimenRes = R.dimen.qs;
        this.viewHeight =  AppUtils.INSTANCE.getDimensionPixelSize2(dimenRes);
        this.filterMatrix = new Matrix();
        this.drawMatrix = new Matrix();
        this.enableMatrix = true;
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
