package unnamed;

/**
 * A range bar of the editor (the text time bars, the music cut bar, the video trim bar): a left and
 * a right thumb over progress 0..1 (and a cursor between them), which tells its listener where a
 * thumb is pressed (1 the left, 2 the right, 3 the whole bar or the cursor), dragged to and let go.
 */
public interface ProgressRangeView {

    interface Listener {
        void onDragStart(ProgressRangeView view, int type);

        void onDragEnd(ProgressRangeView view, int type);

        void onProgressChanged(ProgressRangeView view, int type, float progress);
    }

    interface OnSeekBarChangeListener {
        void onTouchStarted(ProgressRangeView view, int thumb);

        void onProgressChanged(ProgressRangeView view, int thumb, float progress);

        void onTouchEnded(ProgressRangeView view, int thumb);
    }

    default int getTouchIndex(float x) {
        return 0;
    }

    /** Moves the cursor to progress; its x, or -1 outside 0..1. */
    default int progressToPosition(float progress) {
        return -1;
    }

    default void setLeftProgress(float progress) {
    }

    default void setRightProgress(float progress) {
    }

    default void setOnSeekBarChangeListener(Listener listener) {
    }

    default void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
    }

    default void destroy() {
    }
}
