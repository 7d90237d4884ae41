/*
 * Composite swatch that inflates a layout holding a ColorView and a CardView. It forwards color,
 * image and selection to the ColorView. Selection is shown by giving the card a 4dp elevation and
 * a 40dp height instead of no elevation and 35dp. The view lookups in the constructor must succeed
 * before any setter is used.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import unnamed.ColorUtils2;

import videostory.template.animatedstorymaker.R;

public final class ImageBorderView2 extends FrameLayout {

    public final ColorView colorView;

    public final CardView cardView;

    public final float cardElevation;

    public final int selectedHeight;

    public final int unselectedHeight;

    public final void setColor(int color) {
        this.colorView.setColor(color);
        // ColorView.setColor does not redraw by itself, so the redraw is requested here.
        this.colorView.invalidate();
    }

    public final void setImage(int resId) {
        this.colorView.setImageResource(resId);
    }

    public final void setHasSelected(boolean selected) {
        this.colorView.setHasSelected(selected);
        if (selected) {
            this.cardView.setCardElevation(this.cardElevation);
            // The layout params are changed in place and take effect through the requestLayout
            // call below.
            this.cardView.getLayoutParams().height = this.selectedHeight;
        } else {
            this.cardView.setCardElevation(0.0F);
            this.cardView.getLayoutParams().height = this.unselectedHeight;
        }

        this.cardView.requestLayout();
    }

    public ImageBorderView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBorderView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.cardElevation = ColorUtils2.dpToPx(context, 4.0F);
        // Heights are rounded to whole pixels because layout heights are ints.
        this.selectedHeight = Math.round(ColorUtils2.dpToPx(context, 40.0F));
        this.unselectedHeight = Math.round(ColorUtils2.dpToPx(context, 35.0F));
        // With this view passed as root, the layout is attached here and the returned view is this
        // frame.
        View view = LayoutInflater.from(context).inflate(R.layout.cm, this);
        View child = view.findViewById(R.id.wh);
        this.colorView = (ColorView) child;
        child = view.findViewById(R.id.fa);
        this.cardView = (CardView) child;
        // FIT_CENTER scales resource images to fit the view while keeping their aspect ratio.
        this.colorView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
