package unnamed;

/**
 * Generic marker interface with no members; implementing it only ties a type to the parameter T.
 */
public interface TypeMarker<T> {
}
