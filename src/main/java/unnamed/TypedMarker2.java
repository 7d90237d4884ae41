package unnamed;

/**
 * Declares no members; it only adds the type parameter T to ClassProvider.
 */
public interface TypedMarker2<T> extends ClassProvider {
}
