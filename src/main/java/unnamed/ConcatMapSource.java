/*
 * Operator type whose constructor hands only the upstream source on to BaseOperator.
 */
package unnamed;

public final class ConcatMapSource<T, R> extends BaseOperator<T, R> {

    public ConcatMapSource(final Upstream<T> source, final Mapper<? super T, ? extends Source<? extends R>> mapper,
                           final boolean delayErrors, final int prefetch) {
        super(source);

    }

}
