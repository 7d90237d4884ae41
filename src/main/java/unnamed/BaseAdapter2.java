package unnamed;

/** The base of an adapter over items of type T (FilterDescriptorAdapter). */
public class BaseAdapter2<T> {
}
