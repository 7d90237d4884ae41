/*
 * Callback with one no-argument method that returns an untyped result.
 */
package unnamed;

public interface Invokable {
    Object invoke();
}
