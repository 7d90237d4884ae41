/*
 * Deferred retry step for an EventLogger. When run, it prepares the stored MediaItem request, then
 * calls executeRetry with the captured attempt, delay and force values.
 */
package unnamed;

public final class RetryRunnable implements Runnable {

    public final EventLogger owner;

    public final MediaItem request;

    public final int attempt;

    public final long delayMillis;

    public final boolean force;

    public RetryRunnable(EventLogger owner, MediaItem request, int attempt, long delayMillis, boolean force) {
        this.owner = owner;
        this.request = request;
        this.attempt = attempt;
        this.delayMillis = delayMillis;
        this.force = force;
    }

    @Override
    public final void run() {
        owner.prepareRequest(request);
        // This runnable always passes false as the fifth argument.
        EventLogger.executeRetry(owner, request, attempt, delayMillis, false, force);
    }
}
