package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A line whose text holds "%s" where a tappable part goes (the music cut panel's "Author: %s"):
 * setSpanText puts that part in, underlined and coloured as a link. Taps go to the view's click
 * listener.
 */
public class SpanClickableTextView extends AppCompatTextView {

    public SpanClickableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanText(String spanText) {
        String format = getText().toString();
        int at = format.indexOf("%s");
        SpannableStringBuilder text = new SpannableStringBuilder(format);
        if (at < 0) {
            at = text.length();
            text.append(spanText);
        } else {
            text.replace(at, at + 2, spanText);
        }
        int end = at + spanText.length();
        text.setSpan(new UnderlineSpan(), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(0xFF4FC3F7), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
