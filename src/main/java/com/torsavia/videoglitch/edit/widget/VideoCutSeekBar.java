/*
 * Trim bar with two draggable handles over a fixed-width track; leftProgress and rightProgress are
 * fractions of the track between leftMargin and width - leftMargin. A press picks a handle by hit
 * area and distance, stores the choice in dragMode and calls onDragStart. Each move recomputes
 * that handle's progress and sends it through onProgressChanged, tagged with dragMode. Up or
 * cancel calls onDragEnd and clears dragMode. onDraw dims the area outside the range and draws the
 * frame, the playback cursor placed by progressToPosition, the handles and their marks.
 */
package com.torsavia.videoglitch.edit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import unnamed.DisplayUtils;
import unnamed.ProgressRangeView;

public class VideoCutSeekBar extends View implements ProgressRangeView {

    /**
     * Playback cursor x in view pixels; only progressToPosition sets it, and it is drawn only
     * inside the selected range.
     */
    public float cursorX;

    public int leftMargin;
    public int middleMargin;
    public int horizontalMargin;
    public int verticalPadding;

    public int handleInset;
    public int lineWidth;
    public int lineHeight;

    public int handleColor;
    public int selectedColor;
    public int markColor;
    public int dimColor;

    public float leftProgress = 0f;
    public float rightProgress = 1f;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Listener listener;

    /**
     * 0 means no drag, 1 the left handle and 2 the right handle. In ACTION_MOVE, 3 maps the finger
     * to a position clamped between the handles. The value is also the id passed in every listener
     * call.
     */
    public int dragMode = 0;

    public int handleWidth;
    public RectF cursorRect = new RectF();

    public VideoCutSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCutSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int getSeekBarHeiget() {
        return getMeasuredHeight() - verticalPadding - verticalPadding;
    }

    @Override
    public int progressToPosition(float p) {
        // Returns -1 outside 0..1 without moving the cursor. Example: view width 1096 minus
        // horizontalMargin 96 gives a 1000 px track, so p = 0.25 yields 250 + 48 = 298.
        if (p < 0f || p > 1f) return -1;
        int position = Math.round((getMeasuredWidth() - horizontalMargin) * p) + leftMargin;
        cursorX = position;
        invalidate();
        return position;
    }

    /**
     * All sizes derive from the 1 dp line width. If that is 3 px, verticalPadding is 9, lineHeight
     * 6, handleWidth 12, handleInset 24, leftMargin 48, horizontalMargin 96 and middleMargin 48.
     */
    public final void init(Context context) {
        handleColor = 0xff262223;
        selectedColor = 0xff262223;
        markColor = 0xffffcf60;
        dimColor = 0x9affffff;

        textPaint.setColor(0xffffcf60);
        textPaint.setTextSize(DisplayUtils.spToPx(context, 13));

        lineWidth = DisplayUtils.dpToPx(context, 1.0F);
        verticalPadding = lineWidth + (lineWidth << 1);
        lineHeight = lineWidth << 1;

        handleWidth = lineHeight << 1;
        handleInset = handleWidth << 1;

        leftMargin = handleInset << 1;
        horizontalMargin = leftMargin << 1;

        middleMargin = leftMargin;
    }

    public final void prepareDraw() {
    }

    /**
     * Used for both handles despite its name; the listener tells them apart by dragMode.
     */
    public final void dispatchLeftChanged(float progress) {
        if (listener != null) {
            listener.onProgressChanged(this, dragMode, progress);
        }
    }

    public final void notifyStart() {
        if (listener != null) {
            listener.onDragStart(this, dragMode);
        }
    }

    /**
     * The listener sees the ending mode before it is reset to 0.
     */
    public final boolean finishDrag() {
        if (listener != null) {
            listener.onDragEnd(this, dragMode);
        }
        dragMode = 0;
        ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    public final void moveLeftHandle(float width, float rightX, float x) {
        // The left handle is drawn leftMargin wide to the left of leftX, so the finger x is
        // shifted right by handleInset. The clamp checks rightX before the track end, so the left
        // handle cannot pass the right one. Example: leftMargin 48, width 1000 and finger at 100
        // give x = 124 and progress 0.076.
        x += handleInset;
        if (x < leftMargin) x = leftMargin;
        else if (x > rightX) x = rightX;
        else if (x > leftMargin + width) x = leftMargin + width;

        leftProgress = (x - leftMargin) / width;
        dispatchLeftChanged(leftProgress);
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public int getMiddleWidth() {
        return getMeasuredWidth() - middleMargin - middleMargin;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    public final void moveRightHandle(float width, float minX, float x) {
        // Mirrors the left case: x is shifted left by handleInset and held between the left handle
        // and the track end, and dragMode is set to 2 before the value is sent.
        x -= handleInset;
        if (x < minX) x = minX;
        else if (x > leftMargin + width) x = leftMargin + width;

        rightProgress = (x - leftMargin) / width;
        dragMode = 2;
        dispatchLeftChanged(rightProgress);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Uses the same track mapping as progressToPosition, but truncated to int here.
        float width = getMeasuredWidth() - horizontalMargin;
        int leftX = (int) (leftProgress * width) + leftMargin;
        int rightX = (int) (rightProgress * width) + leftMargin;

        prepareDraw();
        canvas.save();
        canvas.translate(0, verticalPadding);
        paint.setColor(dimColor);
        // The dimmed areas run from each view edge to the handle's inner edge.
        if (leftX > 0) {
            canvas.drawRect(0, 0, leftX, getSeekBarHeiget(), paint);
        }

        if (rightX < getWidth()) {
            canvas.drawRect(rightX, 0, getWidth(), getSeekBarHeiget(), paint);
        }

        paint.setColor(selectedColor);
        // The top and bottom frame bars span the range plus handleWidth on each side.
        canvas.drawRect(leftX - handleWidth, 0, rightX + handleWidth, lineHeight, paint);
        canvas.drawRect(leftX - handleWidth, getSeekBarHeiget() - lineHeight, rightX + handleWidth, getSeekBarHeiget(), paint);
        canvas.restore();

        // The + 1 allows for progressToPosition rounding the cursor while rightX here is
        // truncated. The cursor takes textPaint's colour.
        if (cursorX >= leftX && cursorX <= rightX + 1) {
            canvas.save();
            cursorRect.set(cursorX - lineWidth, 0, cursorX - lineWidth + lineHeight, getMeasuredHeight());
            canvas.drawRect(cursorRect, textPaint);
            canvas.restore();
        }

        canvas.save();

        canvas.translate(0, verticalPadding);
        paint.setColor(handleColor);
        // Each handle is leftMargin wide and sits outside the range, with the left one ending at
        // leftX and the right one starting at rightX, matching the touch hit areas.
        canvas.drawRoundRect(leftX - leftMargin, 0, leftX, getSeekBarHeiget(), lineHeight, lineHeight, paint);
        canvas.drawRoundRect(rightX, 0, rightX + leftMargin, getSeekBarHeiget(), lineHeight, lineHeight, paint);

        canvas.restore();


        canvas.save();

        paint.setColor(markColor);
        // The marks are drawn inside each handle, lineHeight wide, with markLineHeight =
        // leftMargin - handleWidth.
        int markLineHeight = leftMargin - handleWidth;
        int x = leftX - (handleWidth + lineHeight);
        // >> binds looser than -, so y = (bar height - markLineHeight) / 2, which centres the mark
        // vertically.
        int y = getSeekBarHeiget() - markLineHeight >> 1;
        canvas.drawRect(x - lineHeight, verticalPadding + y, x, verticalPadding + y + markLineHeight, paint);

        x = rightX + handleWidth + lineHeight;
        canvas.drawRect(x, verticalPadding + y, x + lineHeight, verticalPadding + y + markLineHeight, paint);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return true;
        float width = getMeasuredWidth() - horizontalMargin;
        float leftX = leftProgress * width + leftMargin;
        float rightX = rightProgress * width + leftMargin;
        float x;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts only on a handle's drawn area. Returning false otherwise leaves
                // the gesture to parent views, and this view gets no further events from it.
                boolean left = event.getX() >= leftX - leftMargin && event.getX() <= leftX;
                boolean right = event.getX() >= rightX && event.getX() <= rightX + leftMargin;
                if (!(left || right)) {
                    return false;
                }
                float d1 = Math.abs(event.getX() - leftX);
                float d2 = Math.abs(event.getX() - rightX);
                // When both handles sit at 1 the left one is chosen, and when both sit at 0 the
                // right one is, so handles stacked at an edge can still be pulled apart.
                if (d1 < d2 || (leftProgress >= 1 && rightProgress >= 1)) { // 先判断距离，距离近的优先
                    dragMode = 1;
                    notifyStart();
                    moveLeftHandle(width, rightX, event.getX());
                    ViewCompat.postInvalidateOnAnimation(this);
                } else if (d1 > d2 || (leftProgress <= 0 && rightProgress <= 0)) { // 先判断距离，距离近的优先
                    dragMode = 2;
                    notifyStart();
                    moveRightHandle(width, leftX, event.getX());
                    ViewCompat.postInvalidateOnAnimation(this);
                } else { // 距离相等，则判断手指在哪个兴趣点的左侧，选中左侧的
                    float x1 = event.getX();
                    if (x1 < leftX) {
                        dragMode = 1;
                        notifyStart();
                        moveLeftHandle(width, rightX, event.getX());
                        ViewCompat.postInvalidateOnAnimation(this);
                    } else if (x1 >= leftX) {
                        dragMode = 2;
                        notifyStart();
                        moveRightHandle(width, leftX, event.getX());
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                finishDrag();
                return true;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                if (dragMode == 1) {
                    moveLeftHandle(width, rightX, x);
                    ViewCompat.postInvalidateOnAnimation(this);
                } else if (dragMode == 2) {
                    moveRightHandle(width, leftX, x);
                    ViewCompat.postInvalidateOnAnimation(this);
                } else if (dragMode == 3) {
                    // Converts x with middleMargin and clamps it to the current range; the value
                    // is reported but stored in no field.
                    if (width != 0) {
                        float progress = (x - middleMargin) / width;
                        if (progress < leftProgress) progress = leftProgress;
                        if (progress > rightProgress) progress = rightProgress;
                        dispatchLeftChanged(progress);
                    }
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                return true;
        }
        return true;
    }

    /**
     * Does nothing; the cursor colour comes from textPaint, set in init.
     */
    public void setCurrentPositionTextColor(int c) {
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

    @Override
    public void setRightProgress(float progress) {
        rightProgress = progress;
        invalidate();
    }

    @Override
    public void destroy() {
    }
}
