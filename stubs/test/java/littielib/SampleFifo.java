/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate): the sample
 * store of the audio filter shadows. Bytes go in as they come and out a whole frame at a time,
 * unchanged.
 */
package littielib;

import java.util.Arrays;

final class SampleFifo {
    final int frameBytes;
    private byte[] data = new byte[0];
    private int size;

    SampleFifo(int frameBytes) {
        this.frameBytes = frameBytes;
    }

    void put(byte[] bytes, int length) {
        if (bytes == null || length <= 0) {
            return;
        }
        length = Math.min(length, bytes.length);
        if (size + length > data.length) {
            data = Arrays.copyOf(data, Math.max(size + length, data.length * 2));
        }
        System.arraycopy(bytes, 0, data, size, length);
        size += length;
    }

    /** The oldest whole frame, or an empty array while less than a frame is held. */
    byte[] takeFrame() {
        if (frameBytes <= 0 || size < frameBytes) {
            return new byte[0];
        }
        byte[] frame = Arrays.copyOf(data, frameBytes);
        System.arraycopy(data, frameBytes, data, 0, size - frameBytes);
        size -= frameBytes;
        return frame;
    }

    void clear() {
        size = 0;
    }
}
