package unnamed;

import android.widget.TextView;

import com.torsavia.videocore.bean.CutInfo;
import com.torsavia.videoglitch.edit.widget.VideoCutSeekBar;

/**
 * Keeps the trim bar, the cut and the player in step on the trim screen: a handle drag moves the
 * cut's start (mode 1) or end (mode 2), at least minDuration apart, and the player to it (the
 * bar's progress is a place on the frame strip, which the listener turns into a fraction of the
 * clip); the labels show the cut's start and its length at the playback speed, and while the clip
 * plays, the bar's cursor follows it.
 */
public final class TrimController implements ProgressRangeView.Listener {
    public interface Listener {
        float progressToFraction(float progress);

        float fractionToProgress(float fraction);

        void stopRecyclerScroll();
    }

    public final CutInfo cutInfo;
    public final VideoCutSeekBar seekBar;
    public final VideoPlayer2 player;
    public final TextView startLabel;
    public final TextView endLabel;
    public final int minDuration;
    public final Listener listener;
    public float speed = 1f;
    public int speedPermille = 1000;

    public TrimController(CutInfo cutInfo, VideoCutSeekBar seekBar, VideoPlayer2 player, TextView startLabel,
                          TextView endLabel, int minDuration, Listener listener) {
        this.cutInfo = cutInfo;
        this.seekBar = seekBar;
        this.player = player;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.minDuration = minDuration;
        this.listener = listener;
        seekBar.setOnSeekBarChangeListener(this);
    }

    /** The clip time (ms) at a fraction of the clip. */
    public int getTimeForFraction(float fraction) {
        return Math.round(fraction * cutInfo.totalDuration);
    }

    /** The bar progress at a clip time. */
    public float timeToProgress(long time) {
        return listener.fractionToProgress(cutInfo.totalDuration > 0 ? time / (float) cutInfo.totalDuration : 0f);
    }

    /** Shows a clip time at the playback speed. */
    public void setTimeLabel(TextView label, long time) {
        if (label != null) {
            label.setText(TextFormatUtils.INSTANCE.formatDuration((long) (time / speed), true));
        }
    }

    /** The labels and the cursor after the cut or the speed changed. */
    public void refresh() {
        setTimeLabel(startLabel, cutInfo.start);
        setTimeLabel(endLabel, cutInfo.duration);
        setPosition(cutInfo.start);
    }

    public void seekTo(int time) {
        player.seekTo(time);
    }

    /** Moves the cursor to a playing position (ms). */
    public void setPosition(long position) {
        seekBar.progressToPosition(timeToProgress(position));
    }

    @Override
    public void onDragStart(ProgressRangeView view, int mode) {
        listener.stopRecyclerScroll();
        player.pause();
    }

    @Override
    public void onProgressChanged(ProgressRangeView view, int mode, float progress) {
        int time = getTimeForFraction(listener.progressToFraction(progress));
        if (mode == 1) {
            cutInfo.start = Math.max(0, Math.min(time, cutInfo.end - minDuration));
        } else if (mode == 2) {
            cutInfo.end = (int) Math.min(cutInfo.totalDuration, Math.max(time, cutInfo.start + minDuration));
        } else {
            seekTo(time);
            return;
        }
        cutInfo.duration = cutInfo.end - cutInfo.start;
        refresh();
        seekTo(mode == 1 ? cutInfo.start : cutInfo.end);
    }

    @Override
    public void onDragEnd(ProgressRangeView view, int mode) {
        seekTo(cutInfo.start);
    }
}
