package unnamed;

import com.torsavia.videoglitch.edit.widget.TextRangeSeekBar;

/** After a long press put a bar into moving: that bar's text becomes the selected one. */
public final class VibrateRunnable implements Runnable {
    private final TextRangeSeekBar bar;

    public VibrateRunnable(TextRangeSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.clickBarListener.onEffectReleased(bar.currentTextEffect);
    }
}
