/*
 * Empty generic interface over R; it declares no methods for implementers to supply.
 */
package unnamed;

public interface TypedMarker<R> {
}
