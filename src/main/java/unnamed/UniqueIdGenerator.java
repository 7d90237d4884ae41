/*
 * Packs epoch seconds, the millisecond remainder, a process-wide counter and the process id into
 * 10 bytes. It hex-encodes them and appends the first 12 characters of Md5Util.md5 of the device
 * id. Every construction overwrites the shared static id, which toString returns.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import okio.ByteString;

public class UniqueIdGenerator {

    public static final AtomicLong counter = new AtomicLong(0);

    public static String id;

    public UniqueIdGenerator(DeviceInfo deviceInfo) {

        final byte id[] = new byte[10];

        final long time = new Date().getTime();
        // Seconds are cast to int, and the millisecond remainder (0 to 999) goes into two bytes
        // below.
        int timestamp = (int) (time / 1000);
        int mod1000 = (int) (time % 1000);

        final ByteBuffer bb = ByteBuffer.allocate(4);
        bb.putInt(timestamp);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.position(0);
        // ByteBuffer writes big-endian by default, so tsBuf holds the seconds most significant
        // byte first.
        final byte[] tsBuf = bb.array();

        // copy timestamp buffer data to id
        id[0] = tsBuf[0];
        id[1] = tsBuf[1];
        id[2] = tsBuf[2];
        id[3] = tsBuf[3];

        final byte[] msBuf = toShortBytes(mod1000);

        id[4] = msBuf[0];
        id[5] = msBuf[1];


        // Only the low 16 bits are kept, so the counter value 65536 encodes as 0x0000.
        final byte[] contrBuf = toShortBytes(counter.incrementAndGet());

        id[6] = contrBuf[0];
        id[7] = contrBuf[1];

        final byte[] pidBuf = toShortBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());

        id[8] = pidBuf[0];
        id[9] = pidBuf[1];


        String macAddress =  Md5Util.md5(deviceInfo.getDeviceId());
        String hex = ByteString.of(id).hex();

        // The three substrings rejoin all 20 hex characters of the 10 bytes, and 12 more from the
        // hash give 32 characters, uppercased.
        UniqueIdGenerator.id = String.format(Locale.US, "%s%s%s%s", hex.substring(0, 12), hex.substring(12, 16), hex.subSequence(16, 20), macAddress.substring(0, 12)).toUpperCase(Locale.US);
    }

    /**
     * Keeps the low 16 bits, most significant byte first, e.g. 0x12345 gives bytes 0x23 and 0x45.
     */
    public static byte[] toShortBytes(long counter) {
        ByteBuffer buffer = ByteBuffer.allocate(Short.BYTES);
        buffer.putShort((short) counter);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.position(0);
        return buffer.array();
    }

    @Override
    public String toString() {
        return id;
    }
}
