/*
 * Runnable that captures the arguments of one event-logging call and passes them to
 * EventLogger.logEvent when run. The Bundle is held by reference, so changes made to it before run
 * are what logEvent sees.
 */
package unnamed;

import android.os.Bundle;

public final class ServiceEventRunnable implements Runnable {
    public final EventLogger owner;
    public final String origin;
    public final String eventName;
    public final long timestamp;
    public final Bundle params;
    /**
     * The three flags are passed to logEvent in this order; logEvent decides what they mean.
     */
    public final boolean firstOption;
    public final boolean secondOption;
    public final boolean thirdOption;
    public final String source;

    @Override
    public final void run() {
        owner.logEvent(this.origin, this.eventName, this.timestamp, this.params, this.firstOption, this.secondOption, this.thirdOption, this.source);
    }

    public ServiceEventRunnable(final EventLogger owner, final String origin, final String eventName, final long timestamp,
            final Bundle params, final boolean firstOption, final boolean secondOption, final boolean thirdOption,
            final String source) {
        this.owner = owner;
        this.origin = origin;
        this.eventName = eventName;
        this.timestamp = timestamp;
        this.params = params;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.source = source;
    }
}
