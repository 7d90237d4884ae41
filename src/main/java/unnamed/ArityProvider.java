/*
 * A single-method interface that exposes an integer arity.
 */
package unnamed;

public interface ArityProvider {
    int getArity();
}
