package unnamed;

/**
 * Callback with one argument that takes and returns an untyped Object.
 */
public interface UnaryFunction {
    Object invoke(Object permit);
}
