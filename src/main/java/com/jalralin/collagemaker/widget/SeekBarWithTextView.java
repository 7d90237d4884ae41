/*
 * Pairs a SeekBar with a TextView label, both inflated from one layout. User drags and the end of
 * each touch refresh the label and are forwarded to an optional listener; setSeekBarCurrent
 * refreshes the label itself after a programmatic change. The label comes from an optional
 * TextFormatter, or else from the progress, optionally reversed against maxProgress. Values going
 * in and out are shifted by the absolute value of PROGRESS_OFFSET.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.Intrinsics;

import videostory.template.animatedstorymaker.R;

public final class SeekBarWithTextView extends LinearLayout {

    /**
     * Used only to reverse the label; setSeekBarMax changes the bar's max but not this field.
     */
    public int maxProgress = 100;
    /**
     * Assigned in initView, which both constructors call.
     */
    public SeekBar seekBar;
    public TextView textView;
    public boolean reverseText;
    public TextFormatter textFormatter;
    /**
     * At most one is held; it receives each callback after this view has handled it.
     */
    public SeekBar.OnSeekBarChangeListener changeListener;

    public final void initView(Context context) {
        // attachToRoot is true, so the bar and label become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.eg, this, true);
        View view = this.findViewById(R.id.rk);
        Intrinsics.e(view, "findViewById(R.id.seekbar)");
        SeekBar seekBar = (SeekBar)view;
        this.seekBar = seekBar;
        view = this.findViewById(R.id.rl);
        Intrinsics.e(view, "findViewById(R.id.seekbar_textview)");
        TextView textView = (TextView)view;
        this.textView = textView;

        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.f(seekBar, "seekBar");
                // Programmatic changes are skipped here, which is why setSeekBarCurrent updates
                // the label itself.
                if (fromUser) {
                    // The label is refreshed before the outside listener runs, so the listener
                    // sees it already updated.
                    updateText();
                    if (changeListener != null) {
                        SeekBar.OnSeekBarChangeListener listener = changeListener;
                        Intrinsics.d(listener);
                        listener.onProgressChanged(seekBar, progress, fromUser);
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Intrinsics.f(seekBar, "seekBar");
                if (changeListener != null) {
                    SeekBar.OnSeekBarChangeListener listener = changeListener;
                    Intrinsics.d(listener);
                    listener.onStartTrackingTouch(seekBar);
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intrinsics.f(seekBar, "seekBar");
                if (changeListener != null) {
                    SeekBar.OnSeekBarChangeListener listener = changeListener;
                    Intrinsics.d(listener);
                    listener.onStopTrackingTouch(seekBar);
                }

                // Refreshed again after the listener, so the label shows the final value once the
                // touch ends.
                updateText();
            }
        });
    }

    public final void setSeekBarCurrent(int progress) {
        SeekBar seekBar = this.seekBar;
        if (this.seekBar == null) {
            Intrinsics.n("mSeekBar");
        }

        // For example, setSeekBarCurrent(30) sets the bar to 30 because the offset's absolute
        // value is 0; SeekBar clamps values outside its range.
        seekBar.setProgress(progress + Math.abs(PROGRESS_OFFSET));
        updateText();
    }

    public final int getProgress() {
        SeekBar seekBar = this.seekBar;
        if (this.seekBar == null) {
            Intrinsics.n("mSeekBar");
        }

        // Subtracts the same amount setSeekBarCurrent added, so a set value reads back unchanged
        // within the bar's range.
        return seekBar.getProgress() - Math.abs(PROGRESS_OFFSET);
    }

    public final void setEnable(boolean isEnable) {
        SeekBar seekBar = this.seekBar;
        if (this.seekBar == null) {
            Intrinsics.n("mSeekBar");
        }

        seekBar.setEnabled(isEnable);
        TextView textView = this.textView;
        if (this.textView == null) {
            Intrinsics.n("mTextView");
        }

        int color;
        if (isEnable) {
            // Enabled and disabled states use two different colour resources for the label.
            color = getResources().getColor(R.color.ks);
        } else {
            color = getResources().getColor(R.color.cf);
        }

        textView.setTextColor(color);
    }

    public final void setSeekBarThumbDrawable(int drawable) {
        SeekBar seekBar = this.seekBar;
        if (this.seekBar == null) {
            Intrinsics.n("mSeekBar");
        }

        seekBar.setThumb(getResources().getDrawable(drawable));
    }

    public final void setSeekBarProgressDrawable(int drawable) {
        SeekBar seekBar = this.seekBar;
        if (this.seekBar == null) {
            Intrinsics.n("mSeekBar");
        }

        seekBar.setProgressDrawable(getResources().getDrawable(drawable));
    }

    public final void setEnableReverseText(boolean isReverse) {
        this.reverseText = isReverse;
    }

    public final void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        Intrinsics.f(listener, "listener");
        this.changeListener = listener;
    }

    public final void setSeekBarMax(int progress) {
        SeekBar seekBar = this.seekBar;
        if (this.seekBar == null) {
            Intrinsics.n("mSeekBar");
        }

        // Changes only the bar's range; maxProgress, used for reversed text, keeps its own value.
        seekBar.setMax(progress);
    }

    public final void updateText() {
        // A formatter, when set, takes precedence and reverseText is ignored.
        if (this.textFormatter != null) {
            TextView textView = this.textView;
            if (this.textView == null) {
                Intrinsics.n("mTextView");
            }

            TextFormatter formatter = this.textFormatter;
            Intrinsics.d(formatter);
            textView.setText((CharSequence)formatter.format(this.getProgress()));
        } else {
            TextView textView = this.textView;
            if (this.textView == null) {
                Intrinsics.n("mTextView");
            }

            int value;
            if (this.reverseText) {
                // For example, with maxProgress 100 and progress 30 the label shows 70.
                value = this.maxProgress - this.getProgress();
            } else {
                value = this.getProgress();
            }

            textView.setText((CharSequence)String.valueOf(value));
        }

    }

    public final void setSeekBarTextListener( TextFormatter formatter) {
        Intrinsics.f(formatter, "listener");
        this.textFormatter = formatter;
    }
    /**
     * Turns the current progress into the label text on each updateText call.
     */
    public interface TextFormatter {
        String format(int progress);
    }


    public SeekBarWithTextView(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.f(context, "context");
        Intrinsics.f(attrs, "attrs");
        this.initView(context);
    }

    public SeekBarWithTextView(Context context,AttributeSet attrs) {
        super(context,attrs);
        Intrinsics.f(context, "context");
        Intrinsics.f(attrs, "attrs");
        this.initView(context);
    }

    /**
     * Its absolute value is added on set and subtracted on get; with 0, values pass both ways
     * unchanged.
     */
    public static final int PROGRESS_OFFSET = 0;
}
