package unnamed;

import androidx.annotation.GuardedBy;

/**
 * A flag whose value is read through a {@link FlagSupplier} and cached.
 *
 * @param <V> the type of the flag value
 */
public final class CachedFlag<V> {
    public final Object valueLock = new Object();
    public final String name;
    public final V defaultValue;
    public final V fallbackValue;
    public final FlagSupplier<V> factory;

    /**
     * Volatile so the main thread sees refreshed values. Writes in this class happen under the
     * static cacheLock, which all flags share.
     */
    @GuardedBy("cachingLock")
    public volatile V cachedValue = null;

    public CachedFlag(String name, Object defaultValue, Object fallbackValue, FlagSupplier factory) {
        this.name = name;
        this.defaultValue = (V) defaultValue;
        this.fallbackValue = (V) fallbackValue;
        this.factory = factory;
    }

    public static final Object cacheLock = new Object();

    /**
     * Returns the given value when it is not null. Otherwise, on the main thread the cached value
     * (or the default) is returned; on other threads the cached values of all flags are refreshed
     * and this flag is read from its supplier.
     *
     * @param registeredValue the value to use if present
     * @return the value of the flag, or the default value if it cannot be read
     */
    public final V resolve(V registeredValue) {
        // The empty block only waits until no other thread holds valueLock.
        synchronized (valueLock) {
        }
        // A non-null registered value always wins over suppliers and cache.
        if (registeredValue != null) {
            return registeredValue;
        }
        // Without a current FlagEnvironment, only the default is returned.
        if (FlagEnvironment.current != null) {
            synchronized (cacheLock) {
                // The main thread never calls suppliers. It gets the cached value, or the default
                // while the cache holds null.
                if (MainThreadChecker.isMainThread()) {
                    return cachedValue == null ? defaultValue : cachedValue;
                }
            }

            try {
                // Refreshes every flag, including this one. A null supplier, or one that throws
                // IllegalStateException, caches null.
                for (CachedFlag flag : Constants.flags) {
                    if (MainThreadChecker.isMainThread()) {
                        throw new IllegalStateException(
                                "Refreshing flag cache must be done on a worker thread.");
                    }

                    Object newValue = null;
                    try {
                        FlagSupplier factory = flag.factory;
                        if (factory != null) {
                            newValue = factory.get();
                        }
                    } catch (IllegalStateException e) {
                    }
                    synchronized (cacheLock) {
                        flag.cachedValue = newValue;
                    }
                }
            } catch (SecurityException e) {
            }

            // Queries its own supplier again instead of using the value just cached. Either
            // exception type yields the default.
            if (factory == null) {
                return defaultValue;
            }

            try {
                return factory.get();
            } catch (SecurityException e) {
                return defaultValue;
            } catch (IllegalStateException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
