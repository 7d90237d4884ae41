/*
 * Exposes an existing iterator as a sequence; every iterator() call returns that same iterator, so
 * the elements can be walked only once.
 */
package unnamed;

import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class IteratorIterable implements Sequence {
    public final Iterator iterator;

    public IteratorIterable(Iterator it) {
        this.iterator = it;
    }

    @Override
    public Iterator iterator() {
        return this.iterator;
    }
}
