package unnamed;

/**
 * Applies a new width, height and flags to the target and refreshes it.
 */
public class SizeUpdateTask implements Runnable {

    public final FilterItem target;
    public final int width;
    public final int height;
    public final int flags;

    public SizeUpdateTask(FilterItem target,
            int width,
            int height,
            int flags) {
        this.target = target;
        this.width = width;
        this.height = height;
        this.flags = flags;
    }

    @Override
    public void run() {
        // All three fields are set before apply, so it sees the new size and flags together. No
        // value is checked, so zero or negative sizes pass straight through.
        target.width = width;
        target.height = height;
        target.flags = flags;
        target.apply();
    }
}
