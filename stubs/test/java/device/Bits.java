package device;

import java.io.ByteArrayOutputStream;

/** An H.264 NAL unit written bit by bit (u(n), ue(v), se(v) of the standard): the device's
 * encoder (H264) and the store stand-in's preview videos write theirs with it. */
public final class Bits {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int current;
    private int count;

    public Bits(int header) {
        u(8, header);
    }

    public Bits u(int n, int value) {
        for (int i = n - 1; i >= 0; i--) {
            current = current << 1 | (value >> i & 1);
            if (++count == 8) {
                bytes.write(current);
                current = 0;
                count = 0;
            }
        }
        return this;
    }

    public Bits ue(int value) {
        int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
        return u(bits - 1, 0).u(bits, value + 1);
    }

    public Bits se(int value) {
        return ue(value <= 0 ? -2 * value : 2 * value - 1);
    }

    public Bits align() {
        while (count != 0) {
            u(1, 0);
        }
        return this;
    }

    public Bits trailing() {
        return u(1, 1).align();
    }

    /** The unit with emulation prevention bytes (00 00 0x -> 00 00 03 0x for x <= 3). */
    public byte[] nal() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int zeros = 0;
        for (byte b : bytes.toByteArray()) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** The unit after a start code (Annex B). */
    byte[] annexB() {
        byte[] nal = nal();
        byte[] unit = new byte[4 + nal.length];
        unit[3] = 1;
        System.arraycopy(nal, 0, unit, 4, nal.length);
        return unit;
    }
}
