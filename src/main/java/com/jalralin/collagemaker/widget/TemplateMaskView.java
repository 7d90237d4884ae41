/*
 * The owner supplies the border path, TrackSettings, centre rectangle and both enable flags
 * through setters. Only setBorderPath triggers a redraw, so the other setters take effect on the
 * next draw. The two marker bitmaps are decoded once in the constructor, and a failed decode
 * leaves that marker out of every draw.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import unnamed.AppUtils;
import unnamed.ColorUtils2;
import unnamed.TrackSettings;

import videostory.template.animatedstorymaker.R;

/**
 * Overlay that draws a border path. When lines are enabled, it also draws marker bitmaps along the
 * centre lines of the axes the TrackSettings holds at the centre, plus an optional dashed cross.
 */
public final class TemplateMaskView
  extends View
{
  /**
   * When its alignRight flag is set the vertical marker column is skipped, and when alignLeft is
   * set the horizontal row is skipped; null draws no markers.
   */
  public TrackSettings itemAttachHelper;
  public Path borderPath;
  public boolean enableLine;
  public boolean enableDashLine;
  /**
   * The dashed cross is centred on this rectangle and is drawn only if it has positive width and
   * height.
   */
  public RectF rectF;
  public final Paint borderPaint;
  public float lineWidth;
  public final Paint linePaint;
  public final Bitmap startBitmap;
  public final Bitmap endBitmap;
  /**
   * Gap between markers; twenty times it is also the span of each dashed-cross arm.
   */
  public final float bitmapSpacing;

  public TemplateMaskView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TemplateMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    borderPaint = new Paint();
    this.linePaint = new Paint();
    Resources resources = getResources();
    Bitmap bitmap;
    // A failed decode is caught and leaves the bitmap null, which onDraw checks before drawing.
    try {
      bitmap = BitmapFactory.decodeResource(resources, R.drawable.kf);
    } catch (Throwable e) {
      e.printStackTrace();
      bitmap = null;
    }
    this.startBitmap = bitmap;

    resources = getResources();
    Bitmap bitmap1;
    try {
      bitmap1 = BitmapFactory.decodeResource(resources, R.drawable.ke);
    } catch (Throwable e) {
      e.printStackTrace();
      bitmap1 = null;
    }
    this.endBitmap = bitmap1;
    this.bitmapSpacing = ColorUtils2.dpToPx(AppUtils.appContext, 4.0F);
    this.borderPaint.setAntiAlias(true);
    this.borderPaint.setStyle(Paint.Style.STROKE);
    this.borderPaint.setColor(Color.parseColor("#FFBBBBBB"));
    this.borderPaint.setStrokeWidth(AppUtils.INSTANCE.getDimension2(R.dimen.ns));

    Resources res = context.getResources();
    // Two density-independent pixels, never under 2 px: density 0.75 gives 1.5, which is raised to
    // 2.
    this.lineWidth = res.getDisplayMetrics().density * 2.0F;
    if (this.lineWidth < 2) {
      this.lineWidth = 2.0F;
    }
    this.linePaint.setStyle(Paint.Style.STROKE);
    this.linePaint.setStrokeWidth(this.lineWidth);
    int color = ResourcesCompat.getColor(getResources(), R.color.d6, (Resources.Theme)null);
    this.linePaint.setColor(color);
  }

  public final RectF getRectF() {
    return this.rectF;
  }

  public final void setRectF(RectF value) {
    this.rectF = value;
  }

  public final boolean getEnableLine() {
    return this.enableLine;
  }

  public final void setEnableLine(boolean value) {
    this.enableLine = value;
  }

  public final boolean getEnableDashLine() {
    return this.enableDashLine;
  }

  public final void setEnableDashLine(boolean value) {
    this.enableDashLine = value;
  }

  public final Path getBorderPath() {
    return this.borderPath;
  }

  public final TrackSettings getItemAttachHelper() {
    return this.itemAttachHelper;
  }

  public final void setItemAttachHelper(TrackSettings value) {
    this.itemAttachHelper = value;
  }

  public final void setBorderPath(Path borderPath) {
    this.borderPath = borderPath;
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Layout previews draw nothing.
    if (isInEditMode()) {
      return;
    }
    super.onDraw(canvas);
    if (this.borderPath != null) {
      canvas.drawPath(this.borderPath, borderPaint);
    }

    if (this.enableLine) {
      Bitmap bitmap;
      float left;
      float top;
      float step;
      if (this.itemAttachHelper != null) {
        TrackSettings itemAttachHelper = this.itemAttachHelper;
        // Markers are laid out over the whole canvas, not over rectF.
        RectF rect = new RectF(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());

        if (!itemAttachHelper.alignRight && (bitmap = this.startBitmap) != null) {
          // Logic for drawing start bitmaps

          int count = (int) Math.ceil(rect.height() / ((bitmap.getHeight() + this.bitmapSpacing) * 4));
          // The column count is ceil(height / (4 × step)), where step is bitmap height plus
          // spacing, and each pass draws one marker down from the top and one up from the bottom.
          // Example: height 800, bitmap 16 and spacing 4 give step 20 and 10 passes, filling 200
          // px from each end and leaving the middle half empty.
          left = rect.left;
          float startX = left + (rect.width() - bitmap.getWidth()) / 2;

          for (int i = 0; i < count; i++) {
            top = rect.top;
            step = i;
            float topY = top + (bitmap.getHeight() + this.bitmapSpacing) * step;
            canvas.drawBitmap(bitmap, startX, topY, null);
            // Places the marker so its bottom edge sits step × i above the canvas bottom.
            float bottomY = rect.bottom - (bitmap.getHeight() + this.bitmapSpacing) * step - bitmap.getHeight();
            canvas.drawBitmap(bitmap, startX, bottomY, null);
          }
        }

        if (!itemAttachHelper.alignLeft && (bitmap = this.endBitmap) != null) {
          // Logic for drawing end bitmaps

          int n = (int) Math.ceil(rect.width() / ((bitmap.getWidth() + this.bitmapSpacing) * 4));
          // The row is centred vertically; as with the column, n passes cover about a quarter of
          // the width from each end.
          top = rect.top + (rect.height() - bitmap.getHeight()) / 2;

          for (int i2 = 0; i2 < n; i2++) {
            left = rect.left;
            step = i2;
            canvas.drawBitmap(bitmap, left + (bitmap.getWidth() + this.bitmapSpacing) * step, top, null);
            float rightX = rect.right - (bitmap.getWidth() + this.bitmapSpacing) * step - bitmap.getWidth();
            canvas.drawBitmap(bitmap, rightX, top, null);
          }
        }
      }

      // Only reached when lines are enabled as well.
      if (this.rectF != null && this.enableDashLine) {
        RectF rect2 = this.rectF;

        if (rect2.width() > 0 && rect2.height() > 0) {
          // Logic for drawing dashed lines

          int length = (int)((this.bitmapSpacing * 20) / this.lineWidth);
          // Each arm spans 20 × bitmapSpacing around the centre and is cut into lineWidth-long
          // pieces, and only the even-indexed pieces are drawn. Example: spacing 8 and lineWidth 4
          // give a 160 px span, 40 pieces and 20 dashes per arm.
          float cx = rect2.centerX();
          float cy = rect2.centerY();
          float half = this.bitmapSpacing * 20 / 2;

          float startX = cx - half;
          float startY = cy - half;

          // Horizontal arm through the centre; the loop below draws the vertical one.
          for (int i = 0; i < length; i++) {
            if (i % 2 == 0) {
              canvas.drawLine(startX + i * this.lineWidth, cy, startX + this.lineWidth * (i + 1), cy, this.linePaint);
            }
          }

          for (int i = 0; i < length; i++) {
            if (i % 2 == 0) {
              canvas.drawLine(cx, startY + i * this.lineWidth, cx, startY + this.lineWidth * (i + 1), this.linePaint);
            }
          }
        }
      }
    }
  }
}
