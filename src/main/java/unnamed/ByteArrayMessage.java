/*
 * A Message whose bytes are built lazily by computeBytes and held only through a weak reference,
 * so they are rebuilt if garbage collection has cleared them.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class ByteArrayMessage extends Message {
    public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
    public WeakReference<byte[]> cachedBytes = EMPTY_REF;

    public abstract byte[] computeBytes();

    public ByteArrayMessage(byte[] bytes) {
        super(bytes);
    }

    @Override // unnamed.Message
    public final byte[] getBytes() {
        // The lock lets concurrent callers share one computed array while the reference stays
        // live.
        synchronized (this) {
            byte[] bArr = this.cachedBytes.get();
            if (bArr == null) {
                bArr = computeBytes();
                this.cachedBytes = new WeakReference<>(bArr);
            }
            return bArr;
        }
    }
}
