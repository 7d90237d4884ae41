package unnamed;

/**
 * Stand-in for Firebase transport's retry strategy type; AppUtils3's redirect loop takes one but
 * decides retries itself.
 */
public interface RetryPolicy<TInput, TResult> {
}
