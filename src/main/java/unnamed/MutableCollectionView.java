/*
 * Combines ItemFilter and ItemCollection into one interface without adding any members.
 */
package unnamed;

public interface MutableCollectionView<E> extends ItemFilter<E>, ItemCollection<E> {
}
