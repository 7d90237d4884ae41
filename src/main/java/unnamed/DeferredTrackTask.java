/*
 * Captures a logger call to run later: it binds the media item on the EventLogger and updates its
 * timestamp with false, then calls trackDeferred with the saved position, duration and force flag,
 * passing true between them.
 */
package unnamed;

public final class DeferredTrackTask implements Runnable {
    public final EventLogger owner;
    public final MediaItem target;
    public final long timestamp;
    public final int position;
    public final long duration;
    public final boolean force;

    @Override
    public final void run() {
        owner.bindTarget(target);
        owner.updateTimestamp(timestamp, false);
        EventLogger.trackDeferred(owner, target, position, duration, true, force);
    }

    public DeferredTrackTask(final EventLogger logger, final MediaItem mediaItem, final long timestamp, final int position, final long duration, final boolean force) {
        this.owner = logger;
        this.target = mediaItem;
        this.timestamp = timestamp;
        this.position = position;
        this.duration = duration;
        this.force = force;
    }
}
