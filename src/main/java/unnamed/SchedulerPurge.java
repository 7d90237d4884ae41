/*
 * Keeps a registry of scheduled executors and one background thread that periodically purges their
 * cancelled tasks. The static block reads two system properties, then installs the purge thread
 * once. Executors made through newTrackedScheduledExecutor join the registry only when purging is
 * enabled; the purge task drops executors that have shut down.
 */
package unnamed;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SchedulerPurge {
    public static final Map<ScheduledThreadPoolExecutor, Object> EXECUTORS = new ConcurrentHashMap<>();

    public static final AtomicReference<ScheduledExecutorService> PURGE_THREAD = new AtomicReference<>();

    public static final boolean PURGE_ENABLED;

    public static final int PURGE_PERIOD_SECONDS;

    static {
        Properties properties = System.getProperties();
        boolean purgeEnabled = true;
        // Any value other than "true", ignoring case, disables purging; an absent key keeps it on.
        if (properties.containsKey("rx2.purge-enabled")) {
            purgeEnabled = Boolean.parseBoolean(properties.getProperty("rx2.purge-enabled"));
        }
        int purgePeriodSeconds = 1;
        if (purgeEnabled && properties.containsKey("rx2.purge-period-seconds")) {
            try {
                // An unparsable value keeps 1 second. A period of zero or less makes
                // scheduleAtFixedRate throw, failing class initialization.
                purgePeriodSeconds = Integer.parseInt(properties.getProperty("rx2.purge-period-seconds"));
            } catch (NumberFormatException e) {
                // keep the default period
            }
        }

        PURGE_ENABLED = purgeEnabled;
        PURGE_PERIOD_SECONDS = purgePeriodSeconds;
        if (purgeEnabled) {
            // Compare-and-set loop: only the executor that wins the slot is scheduled; a losing
            // one is shut down and the loop re-reads the slot.
            while (true) {
                ScheduledExecutorService current = PURGE_THREAD.get();
                if (current != null) {
                    break;
                }

                ScheduledExecutorService created = Executors.newScheduledThreadPool(1, new RxThreadFactory("RxSchedulerPurge"));
                if (PURGE_THREAD.compareAndSet(current, created)) {
                    PurgeTask purgeTask = new PurgeTask();
                    long period = (long)SchedulerPurge.PURGE_PERIOD_SECONDS;
                    // The first purge runs one period after start, then every period.
                    created.scheduleAtFixedRate(purgeTask, period, period, TimeUnit.SECONDS);
                    break;
                }
                // another thread installed its purge executor first
                created.shutdownNow();
            }
        }

    }

    public static ScheduledExecutorService newTrackedScheduledExecutor(ThreadFactory factory) {
        ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, factory);
        if (PURGE_ENABLED && exec instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor)exec;
            // With purging disabled the executor is returned without being tracked.
            EXECUTORS.put(e, exec);
        }

        return exec;
    }

    public static final class PurgeTask implements Runnable {
        @Override
        public void run() {
            // Iterates a snapshot of the keys, so removals go to the map, not the list being
            // walked.
            Iterator<ScheduledThreadPoolExecutor> it = (new ArrayList(EXECUTORS.keySet())).iterator();

            while(it.hasNext()) {
                ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor)it.next();
                if (e.isShutdown()) {
                    EXECUTORS.remove(e);
                } else {
                    // purge drops cancelled tasks from the executor's queue instead of waiting for
                    // their delay to expire.
                    e.purge();
                }
            }

        }
    }
}
