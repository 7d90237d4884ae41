package unnamed;

/**
 * A value consumer that is also given the ResultHandle when a result arrives.
 */
public interface ResultCallback<T> extends ValueConsumer<T> {
    void onResult(ResultHandle handle);
}
