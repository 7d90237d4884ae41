package unnamed;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

/**
 * Stand-in for kotlinx.coroutines' LockFreeTaskQueueCore under the name and member names the
 * copy LockFreeQueue uses: each call goes to the library's queue segment.
 */
public final class LockFreeNode<E> {
    /** What removeFirst gives once this segment is frozen: move on to next(). */
    public static final Object REMOVED = LockFreeTaskQueueCore.REMOVE_FROZEN;

    private final LockFreeTaskQueueCore<E> core;

    public LockFreeNode(int capacity, boolean singleConsumer) {
        this(new LockFreeTaskQueueCore<>(capacity, singleConsumer));
    }

    private LockFreeNode(LockFreeTaskQueueCore<E> core) {
        this.core = core;
    }

    /** 0 added, 1 frozen (use next()), 2 closed. */
    public int addLast(E element) {
        return core.addLast(element);
    }

    public LockFreeNode<E> next() {
        return new LockFreeNode<>(core.next());
    }

    public boolean close() {
        return core.close();
    }

    public int size() {
        return core.getSize();
    }

    public Object removeFirst() {
        return core.removeFirstOrNull();
    }
}
