/*
 * Tests whether one object passes a condition that each implementation defines.
 */
package unnamed;

public interface ItemFilter<E> {
    public boolean matches(E object);
}
