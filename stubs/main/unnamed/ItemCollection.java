package unnamed;

import kotlin.jvm.internal.markers.KMutableCollection;

/**
 * Stand-in for kotlin's KMutableCollection marker as the copy MutableCollectionView names it,
 * with the element type the copy gives it.
 */
public interface ItemCollection<E> extends KMutableCollection {
}
