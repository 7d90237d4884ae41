/*
 * A node of a circular doubly linked list whose readable bytes are data[pos, limit) in an
 * 8192-byte array. owner allows writing into the node, and shared stops its bytes from being
 * moved. pop and push unlink and link nodes, sharedCopy makes a second node over the same array,
 * and writeTo moves bytes from this node into another.
 */
package unnamed;

import kotlin.collections.ArraysKt;

public final class Segment {
    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public boolean owner;
    public Segment next;
    public Segment prev;

    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        super();
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    public final Segment pop() {
        // When next is this, the node was the only one in its list, so null is returned.
        Segment result = this.next != this ? this.next : null;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    /**
     * Inserts segment right after this and returns it; this must already be linked, since
     * this.next is dereferenced.
     */
    public final Segment push(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }

    /**
     * Both nodes now read the same array. The copy is not an owner, so writeTo into it throws, and
     * the original is marked shared, so its bytes can no longer be compacted.
     */
    public final Segment sharedCopy() {
        this.shared = true;
        return new Segment(this.data, this.pos, this.limit, true, false);
    }

    public final void writeTo(Segment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalStateException("only owner can write".toString());
        } else {
            // Example: sink pos 200, limit 8000, byteCount 300. The sum 8300 is over 8192, but
            // 7800 unread + 300 = 8100 fits, so the bytes shift to the front and the sink ends
            // with limit 8100. With pos 100 it would need 8200 bytes and throw.
            if (sink.limit + byteCount > 8192) {
                if (sink.shared) {
                    throw new IllegalArgumentException();
                }

                if (sink.limit + byteCount - sink.pos > 8192) {
                    throw new IllegalArgumentException();
                }

                // move the sink's unread bytes to the front to make room
                ArraysKt.copyInto(sink.data, sink.data, 0, sink.pos, sink.limit);
                sink.limit -= sink.pos;
                sink.pos = 0;
            }

            ArraysKt.copyInto(this.data, sink.data, sink.limit, this.pos, this.pos + byteCount);
            sink.limit += byteCount;
            // byteCount is not checked against this node's readable bytes; callers must keep it at
            // most limit - pos.
            this.pos += byteCount;
        }
    }

}
