/*
 * Scrollable range bar. Content drawn by subclasses in drawContent may be wider than the view
 * (controlWidth, widened by zoom), and horizontal drags scroll that content while the thumbs stay
 * fixed at horizontalPadding from each edge. Each scroll turns scrollOffset into leftProgress,
 * sets rightProgress to leftProgress plus requiredRangePercent, and reports both to the listener,
 * so the fixed window selects a slice of the content. onDraw draws the content, the dimmed areas
 * outside the thumbs, the thumbs and the frame between them. Sizes come from init, which both
 * constructors call.
 */
package com.torsavia.videoglitch.edit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import unnamed.DisplayUtils;
import unnamed.ProgressRangeView;

public class MyRangeSeekBar extends View implements ProgressRangeView {

    public int trackPadding;

    public int controlWidth;

    public int thumbWidth;
    public int thumbHeight;
    public int verticalPadding;
    public int horizontalPadding;
    public int thumbSpan;

    public float leftProgress = 0f;
    public float rightProgress = 1f;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public float touchStartX = 0f;
    public int scrollOffset;
    public float zoomScale;

    public ProgressRangeView.Listener listener;
    public float requiredRangePercent;

    public int cornerRadiusInt;

    public MyRangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyRangeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Clamps the span to the view and skips it when empty; the translucent white covers only the
     * band between the vertical paddings.
     */
    public final void drawRangeArea(Canvas canvas, int left, int right) {
        left = Math.max(left, 0);
        right = Math.min(right, getMeasuredWidth());

        if (right - left <= 0) return;

        paint.setColor(0xccffffff);
        canvas.drawRect(left, verticalPadding, right, getSeekBarHeiget() - verticalPadding, paint);
    }

    public void init(Context context) {
        // All sizes derive from the 2 dp corner radius. If that is 6 px, trackPadding is 12,
        // verticalPadding 6, thumbHeight 12, thumbSpan 30, thumbWidth 48 and horizontalPadding 96.
        cornerRadiusInt = DisplayUtils.dpToPx(context, 2.0F);
        trackPadding = cornerRadiusInt << 1;

        thumbWidth = DisplayUtils.dpToPx(context, 16.0F);
        verticalPadding = cornerRadiusInt;
        thumbSpan = verticalPadding + trackPadding + trackPadding;
        thumbHeight = trackPadding;

        horizontalPadding = thumbWidth << 1;
        zoomScale = 1f;

        scrollOffset = 0;

        DisplayUtils.dpToPx(context, 3.0F);
    }

    /**
     * Visible part of the content in view coordinates. The content runs from horizontalPadding to
     * controlWidth - horizontalPadding, both shifted left by scrollOffset and then clipped to the
     * view.
     */
    public Rect getBackgroundClipRect() {
        Rect rect = new Rect();
        rect.left = Math.max(horizontalPadding - scrollOffset, 0);
        rect.right = Math.min(controlWidth - scrollOffset - horizontalPadding, getMeasuredWidth());
        rect.top = verticalPadding;
        rect.bottom = getSeekBarHeiget() - verticalPadding;
        return rect;
    }

    public void drawContent(Canvas canvas) {

    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    /**
     * The view height minus a thumbHeight margin at top and bottom; onDraw translates down by
     * thumbHeight to match.
     */
    public int getSeekBarHeiget() {
        return getMeasuredHeight() - thumbHeight - thumbHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before any zoom sets it, the content width falls back to the view width.
        if (controlWidth <= 0) controlWidth = getMeasuredWidth();
        canvas.save();
        canvas.translate(0, thumbHeight);

        // Shifts the content right only while its left padding is still on screen. Once scrolled
        // past it, drawing starts at the view edge and subclasses apply the remaining offset
        // themselves.
        if (horizontalPadding - scrollOffset > 0)
            canvas.translate(horizontalPadding - scrollOffset, 0);
        drawContent(canvas);

        canvas.restore();

        canvas.save();
        canvas.translate(0, thumbHeight);

        // The thumbs are fixed in view coordinates; scrolling moves the content under them.
        int leftThumbLeft = horizontalPadding;
        int rightThumbLeft = getMeasuredWidth() - horizontalPadding;

        // Dims content left of the left thumb and right of the right thumb; controlWidth -
        // horizontalPadding - scrollOffset is the content's right end on screen.
        drawRangeArea(canvas, horizontalPadding - scrollOffset, leftThumbLeft);
        drawRangeArea(canvas, rightThumbLeft, controlWidth - horizontalPadding - scrollOffset);

        paint.setColor(0xff262223);
        // The left thumb ends at horizontalPadding and the right thumb starts at width -
        // horizontalPadding, each thumbSpan wide.
        canvas.drawRoundRect(leftThumbLeft - thumbSpan, 0, leftThumbLeft, getSeekBarHeiget(), cornerRadiusInt, cornerRadiusInt, paint);
        canvas.drawRoundRect(rightThumbLeft, 0, rightThumbLeft + thumbSpan, getSeekBarHeiget(), cornerRadiusInt, cornerRadiusInt, paint);


        // Frame strips verticalPadding high join the thumbs along the top and bottom, reaching
        // trackPadding under each thumb.
        int left = Math.max(leftThumbLeft - trackPadding, 0);
        int right = Math.min(rightThumbLeft + trackPadding, getMeasuredWidth());
        if (right - left > 0) {
            paint.setColor(0xff262223);
            canvas.drawRect(left, 0, right, verticalPadding, paint);
            canvas.drawRect(left, getSeekBarHeiget() - verticalPadding, right, getSeekBarHeiget(), paint);
        }

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                if (listener != null) {
                    listener.onDragStart(this, 0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onDragEnd(this, 0);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                // Below a zoom of 1 the content is no wider than the view, so drags are consumed
                // without scrolling.
                if (zoomScale < 1f) return true;
                if (touchStartX != curX) {
                    // Dragging right lowers the offset. touchStartX is updated on each move, so
                    // the movement is applied in small steps.
                    scrollOffset = (int) (scrollOffset - (curX - touchStartX));
                    touchStartX = curX;
                    // Keeps the offset within 0 and controlWidth minus the view width, so the
                    // content's right end cannot pass the view's right edge.
                    float maxScrollX = controlWidth - getMeasuredWidth();
                    if (scrollOffset < 0)
                        scrollOffset = 0;
                    else if (scrollOffset > maxScrollX)
                        scrollOffset = (int) maxScrollX;

                    ViewCompat.postInvalidateOnAnimation(this);
                    // Example: controlWidth 2000 with horizontalPadding 96 gives a 1808 px track.
                    // An offset of 452 yields leftProgress 0.25, and with requiredRangePercent 0.1
                    // it yields rightProgress 0.35. The ids 1 and 2 mark the left and right
                    // values.
                    float percent = scrollOffset / (controlWidth - horizontalPadding * 2f);
                    if (leftProgress != percent) {
                        leftProgress = percent;
                        rightProgress = leftProgress + requiredRangePercent;

                        if (listener != null) {
                            listener.onProgressChanged(this, 1, leftProgress);
                            listener.onProgressChanged(this, 2, rightProgress);
                        }
                    }
                }
                return true;
        }
        return true;
    }

    @Override
    public void destroy() {

    }

    public void setControlWidth(int controlWidth) {
        this.controlWidth = controlWidth;

    }

    @Override
    public int progressToPosition(float p) {
        return 0;
    }

    @Override
    public void setLeftProgress(float progress) {
        leftProgress = progress;
        invalidate();
    }

    @Override
    public void setOnSeekBarChangeListener(Listener listener) {
        this.listener = listener;
    }

    public void setRequiredRangePercent(float requiredRangePercent) {
        this.requiredRangePercent = requiredRangePercent;
    }

    @Override
    public void setRightProgress(float progress) {
        rightProgress = progress;
        invalidate();
    }

    public void setScrollPercent(float percent) {
        // Sets the offset from a fraction of the track without clamping or redrawing, so callers
        // must invalidate.
        scrollOffset = (int) (percent * (controlWidth - horizontalPadding * 2f));
    }

    public void setZoomInScale(float scale) {
        zoomScale = scale;
        // Uses the measured width, so a call before layout gives 0, and onDraw then resets
        // controlWidth to the plain view width.
        controlWidth = (int) (getMeasuredWidth() * zoomScale);
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
