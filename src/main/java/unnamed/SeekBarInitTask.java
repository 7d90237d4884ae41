package unnamed;

import com.torsavia.videoglitch.edit.bean.AudioCutterBean;
import com.torsavia.videoglitch.edit.widget.AudioCutSeekBar;

/**
 * Lays the cut panel's bar out over the track once the bar is measured: the track (bean.flags
 * ms) is drawn as wide as the span between the handles is to duration, so the handles frame
 * duration of it; the bar is scrolled so they frame the range from bean.startTime.
 */
public final class SeekBarInitTask implements Runnable {
    public final AudioCutPanel panel;
    public final long duration;

    public SeekBarInitTask(AudioCutPanel panel, long duration) {
        this.panel = panel;
        this.duration = duration;
    }

    @Override
    public void run() {
        AudioCutSeekBar bar = panel.seekBar;
        if (bar.getMeasuredWidth() == 0) {
            bar.post(this);
            return;
        }
        AudioCutterBean bean = panel.editBean;
        float window = Math.min(1f, duration / (float) bean.flags);
        int span = bar.getMeasuredWidth() - bar.horizontalPadding * 2;
        bar.setZoomInScale(1f / window);
        bar.setControlWidth(Math.round(span / window) + bar.horizontalPadding * 2);
        bar.setRequiredRangePercent(window);
        bar.setScrollPercent(panel.toFraction(bean.startTime));
        bar.setLeftProgress(panel.toFraction(bean.startTime));
        bar.setRightProgress(panel.toFraction(bean.endTime));
        bar.setDuration(bean.flags);
    }
}
