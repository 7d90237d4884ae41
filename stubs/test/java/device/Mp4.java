package device;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * An MP4 box being written: its four-letter type and its content (device stand-in, see Device;
 * the store stand-in writes its preview videos with it too).
 */
public final class Mp4 {
    private final String type;
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(content);

    public Mp4(String type) {
        this.type = type;
    }

    public Mp4 u8(int v) throws IOException {
        out.writeByte(v);
        return this;
    }

    public Mp4 u16(int v) throws IOException {
        out.writeShort(v);
        return this;
    }

    public Mp4 u32(long v) throws IOException {
        out.writeInt((int) v);
        return this;
    }

    public Mp4 zeros(int n) throws IOException {
        out.write(new byte[n]);
        return this;
    }

    public Mp4 text(String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.US_ASCII));
        return this;
    }

    public Mp4 bytes(byte[] b) throws IOException {
        out.write(b);
        return this;
    }

    public Mp4 box(Mp4 child) throws IOException {
        return bytes(child.toBytes());
    }

    /** The unity matrix of tkhd and mvhd. */
    public Mp4 matrix() throws IOException {
        return u32(0x10000).u32(0).u32(0).u32(0).u32(0x10000).u32(0).u32(0).u32(0).u32(0x40000000);
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream box = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(box);
        data.writeInt(8 + content.size());
        data.write(type.getBytes(StandardCharsets.US_ASCII));
        content.writeTo(data);
        return box.toByteArray();
    }
}
