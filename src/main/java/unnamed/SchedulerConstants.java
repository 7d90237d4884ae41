/*
 * Declares an abstract disposable Worker type. Loading the class reads the
 * rx2.scheduler.drift-tolerance property, defaulting to 15 minutes.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class SchedulerConstants
{
    public abstract static class Worker
            implements Disposable
    {
    }

    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }
}
