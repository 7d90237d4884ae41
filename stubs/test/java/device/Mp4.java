package device;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** An MP4 box being written: its four-letter type and its content (device stand-in, see Device). */
final class Mp4 {
    private final String type;
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(content);

    Mp4(String type) {
        this.type = type;
    }

    Mp4 u8(int v) throws IOException {
        out.writeByte(v);
        return this;
    }

    Mp4 u16(int v) throws IOException {
        out.writeShort(v);
        return this;
    }

    Mp4 u32(long v) throws IOException {
        out.writeInt((int) v);
        return this;
    }

    Mp4 zeros(int n) throws IOException {
        out.write(new byte[n]);
        return this;
    }

    Mp4 text(String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.US_ASCII));
        return this;
    }

    Mp4 bytes(byte[] b) throws IOException {
        out.write(b);
        return this;
    }

    Mp4 box(Mp4 child) throws IOException {
        return bytes(child.toBytes());
    }

    /** The unity matrix of tkhd and mvhd. */
    Mp4 matrix() throws IOException {
        return u32(0x10000).u32(0).u32(0).u32(0).u32(0x10000).u32(0).u32(0).u32(0).u32(0x40000000);
    }

    byte[] toBytes() throws IOException {
        ByteArrayOutputStream box = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(box);
        data.writeInt(8 + content.size());
        data.write(type.getBytes(StandardCharsets.US_ASCII));
        content.writeTo(data);
        return box.toByteArray();
    }
}
