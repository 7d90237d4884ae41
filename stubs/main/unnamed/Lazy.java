package unnamed;

/**
 * Stand-in for kotlin.Lazy as the copies in unnamed/ see it (SynchronizedLazy, SafeLazy,
 * UnsafeLazy and their holders): a value computed on first read. kotlin.Lazy also asks for
 * isInitialized, which none of the copies has.
 */
public interface Lazy<T> {
    T getValue();
}
