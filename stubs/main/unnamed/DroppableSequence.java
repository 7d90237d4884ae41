package unnamed;

import kotlin.sequences.Sequence;

/**
 * Stand-in for kotlin.sequences.DropTakeSequence as the copy DropSequence implements it: a
 * sequence that can drop its first n elements (the library's interface also asks for take).
 */
public interface DroppableSequence<T> extends Sequence<T> {
    Sequence<T> drop(int n);
}
