package unnamed;

/**
 * A range bar of the editor (the music cut bar, the video trim bar): two progresses, the start
 * and the end of a range, each a fraction of the bar, and a listener that hears a drag start,
 * the progresses it moves (1 the start, 2 the end) and its end.
 */
public interface ProgressRangeView {

    interface Listener {
        void onDragStart(ProgressRangeView view, int type);

        void onDragEnd(ProgressRangeView view, int type);

        void onProgressChanged(ProgressRangeView view, int type, float progress);
    }

    void destroy();

    int progressToPosition(float progress);

    void setLeftProgress(float progress);

    void setRightProgress(float progress);

    void setOnSeekBarChangeListener(Listener listener);
}
