package unnamed;

/**
 * A range bar of the editor's time panels: a left and a right thumb over a width, which tells its
 * listener where a thumb is pressed, dragged to (a fraction of the width) and let go.
 */
public interface ProgressRangeView {

    /** Hears a thumb (1 left, 2 right, 3 the whole bar) pressed, dragged and let go. */
    interface OnSeekBarChangeListener {
        void onTouchStarted(ProgressRangeView view, int thumb);

        void onProgressChanged(ProgressRangeView view, int thumb, float progress);

        void onTouchEnded(ProgressRangeView view, int thumb);
    }

    default int getTouchIndex(float x) {
        return 0;
    }

    default void setLeftProgress(float progress) {
    }

    default void setRightProgress(float progress) {
    }

    default void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
    }

    default void destroy() {
    }
}
