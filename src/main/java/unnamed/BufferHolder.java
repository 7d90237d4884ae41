/*
 * Holds a coroutine context with an Object array and an index into it. The index starts at 0, and
 * the array's initial length is the constructor's size.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class BufferHolder {

    public final CoroutineContext context;

    public int index;

    public Object[] elements;

    public BufferHolder(CoroutineContext context, int size) {
        this.context = context;
        this.elements = new Object[size];
    }
}
