package unnamed;

/**
 * Callback with one method that receives a single value of type T.
 */
public interface ValueConsumer<T> {
    /**
     * Notifies the consumer about the given value.
     * @param value the parameter value
     */
    void accept(T value);
}
