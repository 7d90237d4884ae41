/*
 * Collects written data in its own Buffer2 and forwards it to a wrapped Sink. Each write method
 * throws IllegalStateException once closed, passes its argument to a Buffer2 method, then calls
 * emitCompleteSegments. That method hands the buffer to sink.z with the count from buffer.u() when
 * that count is positive. flush and close instead hand over buffer.e bytes when that is positive,
 * then flush or close the wrapped sink. close also sets the closed flag that every write method
 * checks.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
    public final Sink sink;
    public final Buffer2 buffer;
    public boolean closed;

    public RealBufferedSink(Sink sink) {
        mp1.f(sink, "sink");
        this.sink = sink;
        this.buffer = new Buffer2();
    }

    @Override
    public BufferedSink A(long value) {
        // A also returns the result of emitCompleteSegments, which is this same sink, like the
        // methods that return this directly.
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.A(value);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink H(byte[] source) {
        mp1.f(source, "source");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.c0(source);
        emitCompleteSegments();
        return this;
    }

    @Override
    public BufferedSink I(ByteString byteString) {
        mp1.f(byteString, "byteString");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.b0(byteString);
        emitCompleteSegments();
        return this;
    }

    @Override
    public BufferedSink S(long value) {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.S(value);
        emitCompleteSegments();
        return this;
    }

    @Override
    public Buffer2 a() {
        // Returns the live internal buffer, so bytes written to it directly reach the sink only on
        // a later emit, flush or close.
        return this.buffer;
    }

    @Override
    public Timeout timeout() {
        // The timeout is the wrapped sink's own.
        return this.sink.timeout();
    }

    public BufferedSink emitCompleteSegments() {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        long u = this.buffer.u();
        // A count of zero or less makes no call to the sink.
        if (u > 0) {
            this.sink.z(this.buffer, u);
        }
        return this;
    }

    @Override
    public void close() {
        Throwable error;
        // A second close does nothing.
        if (this.closed) {
            return;
        }
        // The failure is captured rather than thrown so the wrapped sink is still closed.
        try {
            if (this.buffer.e > 0) {
                Sink sink = this.sink;
                Buffer2 buffer = this.buffer;
                sink.z(buffer, buffer.e);
            }
            error = null;
        } catch (Throwable e) {
            error = e;
        }
        try {
            this.sink.close();
        } catch (Throwable e) {
            // Keeps the first failure; a later failure from closing the sink is dropped when an
            // earlier one exists.
            if (error == null) {
                error = e;
            }
        }
        // Marked closed before rethrowing, so a failed close is not retried and later writes are
        // rejected.
        this.closed = true;
        if (error != null) {
            throw rethrow(error);
        }
    }

    @Override
    public void flush() {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        if (this.buffer.e > 0) {
            Sink sink = this.sink;
            Buffer2 buffer = this.buffer;
            sink.z(buffer, buffer.e);
        }
        // Remaining bytes are handed over before the wrapped sink is flushed, so its flush covers
        // them.
        this.sink.flush();
    }

    @Override
    public BufferedSink i(int value) {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.j0(value);
        emitCompleteSegments();
        return this;
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    @Override
    public BufferedSink j(int value) {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.i0(value);
        emitCompleteSegments();
        return this;
    }

    @Override
    public BufferedSink o(int value) {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.f0(value);
        return emitCompleteSegments();
    }

    public String toString() {
        StringBuilder builder = FragmentUtils.newStringBuilder("buffer(");
        builder.append(this.sink);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public BufferedSink writeUtf8(String string) {
        mp1.f(string, "string");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.k0(string);
        return emitCompleteSegments();
    }

    @Override
    public int write(ByteBuffer source) {
        mp1.f(source, "source");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        // The returned count is what the buffer accepted, not what reached the downstream sink.
        int write = this.buffer.write(source);
        emitCompleteSegments();
        return write;
    }

    @Override
    public BufferedSink y(byte[] source, int offset, int byteCount) {
        mp1.f(source, "source");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.d0(source, offset, byteCount);
        emitCompleteSegments();
        return this;
    }

    @Override
    public void z(Buffer2 source, long byteCount) {
        mp1.f(source, "source");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.z(source, byteCount);
        emitCompleteSegments();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
