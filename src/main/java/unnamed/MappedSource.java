/*
 * Wrapper that keeps the source's value type; only the source is passed to the superclass.
 */
package unnamed;

public final class MappedSource<T> extends AbstractWrapper<T, T> {
    public MappedSource(ObservableSource2<T> source, SchedulerConstants schedulerConstants) {
        super(source);
    }
}
