/*
 * Same-type operator over an ObservableSource; its constructor passes only the source up to
 * BaseOperator.
 */
package unnamed;

public final class SourceOnScheduler<T> extends BaseOperator<T, T> {

    public SourceOnScheduler(ObservableSource<T> observableSource, SchedulerConstants schedulerConstants,
                             boolean flag) {
        super(observableSource);
    }
}
