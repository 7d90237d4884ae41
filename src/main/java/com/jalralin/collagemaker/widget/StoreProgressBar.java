/*
 * Draws count equal line segments side by side, each standing for 15 units of value. A segment is
 * opaque when value covers all 15 of its units, half transparent when it covers none, and split at
 * the reached point otherwise. Right-to-left layouts mirror the drawing so filling starts from the
 * right.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorUtils2;

public final class StoreProgressBar
  extends View
{
  public int count;
  public int value;

  public final boolean isRtl;
  public float segmentSpacing;
  public float segmentWidth;
  public Paint paint;

  public StoreProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StoreProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.segmentSpacing = ColorUtils2.dpToPx(context, 5.0F);
    this.paint = new Paint(1);
    this.isRtl = ColorUtils2.isRtl(context);

    // -1 is opaque white; onDraw changes only the alpha per segment.
    this.paint.setColor(-1);
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setStrokeWidth(ColorUtils2.dpToPx(context, 3.0F));

    // One segment until setCount changes it.
    this.count = 1;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (canvas == null) {
      return;
    }

    // Mirrors about the view centre.
    if (this.isRtl) {
      float px = getWidth() / 2.0F;
      float py = getHeight() / 2.0F;
      canvas.scale(-1.0F, 1.0F, px, py);
    }

    // Example: width 300, count 3 and spacing 5 give (300 - 10) / 3, about 96.7 px per segment.
    this.segmentWidth = (getWidth() - (this.count - 1) * this.segmentSpacing) / this.count;

    for (int i = 0; i < this.count; i++) {
      // Example: value 20 leaves 20 for segment 0 (opaque), 5 for segment 1 (one third opaque) and
      // -10 for segment 2 (dim).
      int segmentValue = this.value - i * 15;

      if (segmentValue >= 15) {
        this.paint.setAlpha(255);
        float startX = i * (this.segmentWidth + this.segmentSpacing);
        float endX = startX + this.segmentWidth;
        float y = getHeight() / 2.0F;

        canvas.drawLine(startX, y, endX, y, this.paint);
      } else if (segmentValue <= 0) {
        // 127 is about half opacity.
        this.paint.setAlpha(127);
        float startX = i * (this.segmentWidth + this.segmentSpacing);
        float endX = startX + this.segmentWidth;
        float y = getHeight() / 2.0F;

        canvas.drawLine(startX, y, endX, y, this.paint);
      } else {
        this.paint.setAlpha(255);
        float startX = i * (this.segmentWidth + this.segmentSpacing);
        float filledEndX = startX + segmentValue / 15.0F * this.segmentWidth;
        float y = getHeight() / 2.0F;

        canvas.drawLine(startX, y, filledEndX, y, this.paint);

        this.paint.setAlpha(127);
        float stripEndX = startX + this.segmentWidth;
        canvas.drawLine(filledEndX, y, stripEndX, y, this.paint);
      }
    }
  }

  public final int getValue() {
    return this.value;
  }

  /**
   * Redraws at once. Values past count × 15 show every segment opaque, and values at or below 0
   * show them all dim.
   */
  public final void setValue(int value) {
    this.value = value;
    invalidate();
  }

  public final int getCount() {
    return this.count;
  }

  public final void setCount(int count) {
    this.count = count;
    // Scales the base 5 dp spacing by 3/count. For example, 5 px with count 3 stays 5, and with
    // count 6 becomes 2.5.
    this.segmentSpacing = 3.0F / count * ColorUtils2.dpToPx(getContext(), 5.0F);
    invalidate();
  }
}
