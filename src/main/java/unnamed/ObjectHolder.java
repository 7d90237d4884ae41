package unnamed;

/** A value a callback may set. */
public final class ObjectHolder<T> {
    public T value;
}
