package unnamed;

/**
 * What a {@link ReferenceHolder} holds.
 */
public class ReferenceTarget {
}
