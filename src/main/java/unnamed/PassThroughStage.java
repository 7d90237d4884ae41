package unnamed;

/**
 * Stage whose output has the same value type as its source.
 *
 * @param <T> the value type of the source and the output
 */
public final class PassThroughStage<T> extends AbstractWrapper<T, T> {

    /**
     * Output values share the source's type T.
     */
    public PassThroughStage(ObservableSource2<T> emitter, SchedulerConstants scheduler, boolean isHost, int index) {
        super(emitter);
    }
}
