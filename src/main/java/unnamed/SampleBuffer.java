package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One media sample: its bytes, codec buffer info and format, as it passes from source to
 * decoder to the audio filters.
 */
public class SampleBuffer {
    public ByteBuffer buffer;
    public MediaCodec.BufferInfo info;
    public AVMediaFormat format;
    public long presentationTimeUs;
    /**
     * Time on the source's timeline, after the cut start is taken off.
     */
    public long timeUs;
    /**
     * Codec output buffer index, -1 when the sample holds no codec buffer.
     */
    public int index = -1;
    public int trackType;

    public SampleBuffer(AVMediaFormat format) {
        this.format = format;
    }

    public SampleBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info, AVMediaFormat format) {
        this.buffer = buffer;
        this.info = info;
        this.format = format;
        if (info != null) {
            this.presentationTimeUs = info.presentationTimeUs;
        }
    }

    /**
     * A copy that owns its bytes (info.offset to offset + size, in an array-backed buffer at
     * position 0), so it outlives the codec buffer it was read from.
     */
    public SampleBuffer toTimeInfo() {
        int offset = info == null ? 0 : info.offset;
        int size = info == null ? buffer.remaining() : info.size;
        byte[] bytes = new byte[size];
        ByteBuffer source = buffer.duplicate();
        source.position(offset);
        source.get(bytes, 0, Math.min(size, source.remaining()));
        MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
        copyInfo.set(0, size, info == null ? presentationTimeUs : info.presentationTimeUs,
                info == null ? 0 : info.flags);
        SampleBuffer copy = new SampleBuffer(ByteBuffer.wrap(bytes), copyInfo, format);
        copy.timeUs = timeUs;
        copy.trackType = trackType;
        return copy;
    }
}
