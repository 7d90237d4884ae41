/*
 * Multi-producer queue built from a chain of LockFreeNode segments, starting with a node of
 * capacity 8. Each operation reads the current node, tries it, and when the node reports it has
 * been superseded, moves _cur to node.next() by compare-and-set and retries.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {

    /**
     * The updater binds to the volatile Object field named "_cur", so renaming or retyping that
     * field breaks class initialization.
     */
    public static final AtomicReferenceFieldUpdater UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");

    public LockFreeQueue(boolean singleConsumer) {
        this._cur = new LockFreeNode<>(8, singleConsumer);
    }

    public final boolean addLast(E element) {
        while (true) {
            LockFreeNode node = (LockFreeNode) this._cur;
            int result;
            // A result of 0 means added, 2 returns false, and 1 advances to the next node. Any
            // other value loops and retries.
            if ((result = node.addLast(element)) == 0) {
                return true;
            } else if (result != 1) {
                if (result == 2) {
                    return false;
                }
            } else {
                // A failed compare-and-set means another thread already advanced, so the loop
                // simply rereads _cur.
                UPDATER.compareAndSet(this, node, node.next());
            }
        }
    }

    public final void close() {
        while (true) {
            LockFreeNode node = (LockFreeNode) this._cur;
            if (node.close()) {
                return;
            }
            UPDATER.compareAndSet(this, node, node.next());
        }
    }

    public final int size() {
        return ((LockFreeNode) this._cur).size();
    }

    public final E removeFirstOrNull() {
        while (true) {
            LockFreeNode node = (LockFreeNode) this._cur;
            Object element = node.removeFirst();
            // REMOVED means this node is finished and the queue should advance. Any other value,
            // including null, is returned as is.
            if (element != LockFreeNode.REMOVED) {
                return (E) element;
            }
            UPDATER.compareAndSet(this, node, node.next());
        }
    }

    private volatile Object _cur;
}
