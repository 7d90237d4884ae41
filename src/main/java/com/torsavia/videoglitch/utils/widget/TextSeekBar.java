package com.torsavia.videoglitch.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Locale;

import unnamed.DisplayUtils;

/**
 * A seek bar that writes the value it stands for over its thumb: the speed, (progress + 5) / 10,
 * as "1.5x" (the trim screen's speed panel).
 */
public class TextSeekBar extends AppCompatSeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtils.spToPx(context, 12));
    }

    /** The text over the thumb. */
    public String getText() {
        return String.format(Locale.ENGLISH, "%.1fx", (getProgress() + 5) / 10f);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * getProgress() / (float) Math.max(1, getMax());
        canvas.drawText(getText(), x, textPaint.getTextSize(), textPaint);
    }
}
