/*
 * Runnable that writes its stored timestamp to the owner's storage and then clears the owner's
 * cache by setting it to null.
 */
package unnamed;

public final class DelayedClear implements Runnable {
    public final StateHolder owner;

    public final long timestamp;

    public DelayedClear(StateHolder storage, long timestamp) {
        this.owner = storage;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.owner.context.storage().setTimestamp(this.timestamp);
        this.owner.cache = null;
    }
}
