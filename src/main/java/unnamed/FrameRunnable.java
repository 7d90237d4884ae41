package unnamed;

import com.torsavia.videoglitch.edit.widget.TextRangeSeekBar;

/** One frame of a range bar's scrolling at the screen's edge, while it goes on. */
public final class FrameRunnable implements Runnable {
    private final TextRangeSeekBar bar;

    public FrameRunnable(TextRangeSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.autoScroll();
        if (bar.isAutoScrolling) {
            bar.postFrameTask();
        }
    }
}
