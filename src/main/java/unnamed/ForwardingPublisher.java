package unnamed;

/**
 * Wraps a source; the scheduler argument is not used.
 *
 * @param <T> the type of the stream events
 */
public final class ForwardingPublisher<T> extends AbstractWrapper<T, T> {

    public ForwardingPublisher(ObservableSource2<T> source,
            SchedulerConstants scheduler) {
        // Only the source reaches the base class; the scheduler reference is not kept.
        super(source);
    }
}
