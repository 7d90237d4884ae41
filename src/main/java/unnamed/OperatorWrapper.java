/*
 * Passes the source to the base operator; the scheduler argument is not kept.
 */
package unnamed;

public final class OperatorWrapper<T> extends BaseOperator<T, T> {
    public OperatorWrapper(ObservableSource<T> source, SchedulerConstants scheduler) {
        super(source);
    }
}
