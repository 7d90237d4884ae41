package unnamed;

/**
 * The holder an {@link Indexed} item is bound to.
 */
public class ItemHolder<T> {
}
