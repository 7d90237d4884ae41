package unnamed;

/**
 * Stand-in for the measurement library's flag-value supplier (Play-services measurement, not
 * served), the type CachedFlag reads a flag through: get() asks the flag service for the value.
 */
public interface FlagSupplier<V> {
    V get();
}
