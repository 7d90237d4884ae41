/*
 * Draws an audio file's waveform inside the scrollable range seek bar and overlays a playback line
 * on it. On each draw, the waveform bytes for path come from the shared AudioCacheManager. The
 * first request for a path reserves a null entry and starts a background WaveformLoadTask, and a
 * placeholder string is drawn until the bytes exist. The base onDraw calls drawContent after
 * shifting the canvas. The playback line is drawn after super.onDraw, so it lies on top of the
 * thumbs.
 */
package com.torsavia.videoglitch.edit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import unnamed.AudioCacheManager;
import unnamed.DisplayUtils;
import unnamed.WaveformLoadTask;

import videostory.template.animatedstorymaker.R;

public class AudioCutSeekBar extends MyRangeSeekBar {
    public String path;
    public Paint waveformPaint;
    public byte[] waveform;
    public String text;
    public float textWidth;
    public TextPaint textPaint;

    public int lineWidth;
    /**
     * Playback position as a fraction of the content width; the initial 0.5 puts the line in the
     * middle of the content.
     */
    public float progress = 0.5f;
    /**
     * Amplitude multiplier; a value at or below 0 makes the next drawContent recompute it from the
     * waveform.
     */
    public float scale;

    public AudioCutSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioCutSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void init(Context context) {
        super.init(context);
        lineWidth = DisplayUtils.dpToPx(context, 2.0F);
        waveformPaint = new Paint();
        waveformPaint.setColor(0xff262223);
    }

    @Override
    public void drawContent(Canvas canvas) {
        AudioCacheManager cacheManager = AudioCacheManager.getInstance();
        byte[] data = null;
        if (path != null) {
            boolean cached;
            // Reserve the path on first request and load its waveform in the background
            synchronized (AudioCacheManager.class) {
                // Checking and reserving under one lock on AudioCacheManager.class stops two views
                // that draw the same path from both starting a load. A key mapped to null means a
                // load was already started, so the placeholder is drawn.
                cached = cacheManager.waveforms.containsKey(path);
                if (cached) {
                    data = cacheManager.waveforms.get(path);
                } else {
                    cacheManager.waveforms.put(path, null);
                }
            }
            if (!cached) {
                new Thread(new WaveformLoadTask(cacheManager, path)).start();
            }
        }
        waveform = data;

        if (waveform == null) {
            if (textPaint == null) {
                textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                textPaint.setColor(0xff262223);
                textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 13));
            }
            // The placeholder text and its width are measured once and kept. Centring subtracts
            // horizontalPadding to offset the shift the base class may apply before drawContent.
            if (text == null) {
                text = getResources().getString(R.string.e4);
                textWidth = text != null ? textPaint.measureText(text) : 0;
            }
            canvas.drawText(text, (getMeasuredWidth() - textWidth) / 2 - horizontalPadding, (getSeekBarHeiget() >> 1) + trackPadding, textPaint);
            return;
        }

        // Example: if the largest unsigned byte is 200, scale = 128 * 0.9 / 200 = 0.576; if no
        // byte is above 0, scale falls back to 1.
        if (scale <= 0) {
            int max = 0;
            for (int i : waveform) {
                i &= 0xff;
                if (i > max) max = i;
            }
            if (max > 0)
                scale = 128 * 0.9f * 1f / max;
            else {
                scale = 1f;
            }
        }
        canvas.save();

        Rect rect = getBackgroundClipRect();
        int ww = rect.width();

        // Samples are spread evenly over the zoomed content width without its side paddings, so
        // content pixel p maps to sample p * length / width.
        int width = controlWidth - horizontalPadding * 2;

        float scrollLeft = Math.max(scrollOffset - horizontalPadding, 0);


        // Example: 1000 samples over a width of 800 with 80 px scrolled past the padding gives
        // start 100. A 400 px visible rect then gives end 100 + 500 = 600.
        int start = (int) (scrollLeft * waveform.length / width);

        if (start >= waveform.length) start = waveform.length - 1;

        int end = (int) (start + ww * 1f * waveform.length / width);

        if (end >= waveform.length) end = waveform.length - 1;

        Point point = new Point(start, end);

        // s is samples per visible column (501 / 400 ≈ 1.25 in the example). k is half of s,
        // raised to at least 1, so each column scans a small window of samples around its centre
        // sample.
        float s = (point.y - point.x + 1) * 1f / ww;
        int k = (int) (s / 2);
        if (k <= 0) k = 1;

        int right = getMeasuredWidth() - scrollOffset - horizontalPadding - horizontalPadding;
        right = Math.max(right, ww);


        for (int x = 0; x < ww; x++) {
            int sum = 0;
            {
                int center = (int) (point.x + x * s);
                int l = Math.max(0, center - k);
                int r = Math.min(point.y, center + k);

                // Samples are unsigned around 128, so a column's height follows the peak distance
                // from 128 in its window, from 0 to 128.
                for (int i = l; i <= r; i++) {
                    if (sum < Math.abs((waveform[i] & 0xff) - 128))
                        sum = Math.abs((waveform[i] & 0xff) - 128);
                }
            }
            // Example: with a content height of 100, a peak of 64 and a scale of 1, wh = ceil(2 *
            // 100 * 128 / 256) = 100. Heights under 2 are raised to 2 so quiet spots still show a
            // line.
            float wh = (int) Math.ceil(2 * (getSeekBarHeiget() - verticalPadding * 2) * (sum * 2) * scale / 256);

            if (wh < 2) wh = 2;
            float top = (getSeekBarHeiget() >> 1) - 1f * wh / 2;
            float bottom = (getSeekBarHeiget() >> 1) + 1f * wh / 2;
            // The bar computed for column x repeats every ww pixels up to right, so drawing wider
            // than the clip rect repeats the same visible pattern.
            for (int i = x; i < right; i += ww) {
                canvas.drawLine(i, top, i, bottom, waveformPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = controlWidth - horizontalPadding * 2;
        // Maps progress to a view x with the same content mapping as the waveform, minus scroll;
        // the line is skipped when it lies fully outside the view.
        float n = width * progress + horizontalPadding - scrollOffset;

        if (n - lineWidth / 2f > getMeasuredWidth() || n + lineWidth / 2f < 0) {
            return;
        }
        paint.setColor(0xffffcf60);
        canvas.drawRect(n - (lineWidth >> 1), 0, n + (lineWidth >> 1), getMeasuredHeight(), paint);
    }

    /**
     * Resetting scale makes the next draw recompute it for the new file's waveform.
     */
    public void setPath(String path) {
        this.path = path;
        scale = 0;
    }

    /**
     * The duration is not stored; the call only schedules a redraw.
     */
    public void setDuration(int duration) {
        invalidate();
    }

    public void setProgress(float p) {
        progress = p;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
