/*
 * A lazy mapping sequence: each iterator pulls one element at a time from a fresh iterator of the
 * source and passes it through transformer. Nothing is computed ahead or cached, so every pass
 * over the sequence reruns the transformer.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class TransformingSequence<T, R> implements Sequence<R> {

    public final Sequence<T> sequence;
    public final UnaryFunction<T, R> transformer;

    public TransformingSequence(Sequence<? extends T> sequence, UnaryFunction<? super T, ? extends R> transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (UnaryFunction<T, R>) transformer;
    }

    @Override
    public Iterator<R> iterator() {
        final class TransformingIterator implements Iterator<R>, KMappedMarker {
            /**
             * Created once per iterator() call, so separate passes advance independently of each
             * other.
             */
            public final Iterator<T> iterator = TransformingSequence.this.sequence.iterator();

            @Override // java.util.Iterator
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override // java.util.Iterator
            public void remove() {
                // Read-only: removal through the mapped view is refused.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            @Override // java.util.Iterator
            public R next() {
                // Calls next on the source first, so an exhausted source throws its own
                // NoSuchElementException before transformer runs.
                return (R) TransformingSequence.this.transformer.invoke(this.iterator.next());
            }
        }
        return new TransformingIterator();
    }
}
