/*
 * A deferred call that prepares a media item on its EventLogger and then runs it with the captured
 * index, timestamp and force flag.
 */
package unnamed;

public final class ScheduledRunnable implements Runnable {
    public final EventLogger owner;
    public final MediaItem task;
    public final int index;
    public final long timestamp;
    public final boolean force;

    @Override
    public final void run() {
        this.owner.prepareTask(this.task);
        // The fifth argument is always false for tasks started through this runnable.
        EventLogger.runTask(this.owner, this.task, this.index, this.timestamp, false, this.force);
    }

    public ScheduledRunnable(EventLogger owner, MediaItem task, int index, long timestamp, boolean force) {
        this.owner = owner;
        this.task = task;
        this.index = index;
        this.timestamp = timestamp;
        this.force = force;
    }
}
