/*
 * Lazily skips the first count elements of a wrapped sequence. The skipping happens inside each
 * iterator on its first hasNext or next call, not when the sequence is built. drop merges repeated
 * drops into one wrapper over the original source while the summed count still fits in an int.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class DropSequence<T> implements Sequence<T>, DroppableSequence<T> {
    public final int count;
    public final Sequence<T> sequence;

    public DropSequence(Sequence<? extends T> sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = (Sequence<T>) sequence;
        this.count = count;
        if (!(count >= 0)) {
            String message = "count must be non-negative, but was " + this.count + ".";
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public Sequence<T> drop(int n) {
        // Summing the counts turns drop(2) on a drop-3 sequence into one drop-5 over the source.
        // If the sum overflows below zero, this sequence is wrapped instead.
        int total = this.count + n;
        return total < 0 ? new DropSequence(this, n) : new DropSequence(this.sequence, total);
    }

    @Override
    public Iterator<T> iterator() {
        return new DropIterator(this);
    }

    private final class DropIterator implements Iterator<T>, KMappedMarker {
        private final Iterator<T> iterator;
        private int remaining;

        DropIterator(DropSequence<T> dropSequence) {
            this.iterator = dropSequence.sequence.iterator();
            this.remaining = dropSequence.count;
        }

        /**
         * Skips only as many elements as the source has, so a source shorter than count gives an
         * empty iterator rather than an error. Once remaining reaches 0, later calls skip nothing.
         */
        private final void dropPending() {
            while (this.remaining > 0 && this.iterator.hasNext()) {
                this.iterator.next();
                this.remaining--;
            }
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            dropPending();
            return this.iterator.hasNext();
        }

        @Override // java.util.Iterator
        public T next() {
            dropPending();
            return this.iterator.next();
        }

        @Override // java.util.Iterator
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
