package unnamed;

/**
 * Callback with one argument that takes and returns an untyped Object; T and R name the argument
 * and result types for its holders.
 */
public interface UnaryFunction<T, R> {
    Object invoke(Object permit);
}
