package unnamed;

/**
 * A bar with a left and a right handle over progress 0..1 (and a cursor between them), which
 * reports handle drags to its listener: mode 1 the left handle, 2 the right, 3 the cursor.
 */
public interface ProgressRangeView {
    interface Listener {
        void onDragStart(ProgressRangeView view, int mode);

        void onProgressChanged(ProgressRangeView view, int mode, float progress);

        void onDragEnd(ProgressRangeView view, int mode);
    }

    /** Moves the cursor to progress; its x, or -1 outside 0..1. */
    int progressToPosition(float progress);

    void setLeftProgress(float progress);

    void setRightProgress(float progress);

    void setOnSeekBarChangeListener(Listener listener);

    void destroy();
}
