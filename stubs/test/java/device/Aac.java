package device;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * The device's AAC encoder (see Device), as far as a stand-in goes: each frame of PCM it is given
 * becomes one valid AAC-LC frame, of silence (an encoder's spectral coding and its tables are
 * not rebuilt), so the track's frames and duration are those of the music given. Its
 * AudioSpecificConfig goes to the output format as csd-0.
 */
final class Aac implements org.robolectric.shadows.ShadowMediaCodec.CodecConfig.Codec {
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};
    /** The PCM given since the encoder was configured (see Device.musicEncoded). */
    static final ByteArrayOutputStream given = new ByteArrayOutputStream();
    private int channels;

    @Override
    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        given.reset();
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int index = 0;
        while (index < RATES.length - 1 && RATES[index] != rate) {
            index++;
        }
        // object type 2 (LC), rate index, channel configuration, 1024-sample frames
        int config = 2 << 11 | index << 7 | channels << 3;
        format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{(byte) (config >> 8), (byte) config}));
    }

    @Override
    public void process(ByteBuffer in, ByteBuffer out) {
        if (!in.hasRemaining()) {
            return;
        }
        byte[] pcm = new byte[in.remaining()];
        in.get(pcm);
        given.write(pcm, 0, pcm.length);
        // a single channel (or channel pair without a common window) element whose channel
        // streams have no scale factor bands, then the end element
        long bits = 0;
        int count = 0;
        int[][] fields = channels == 1
                ? new int[][]{{0, 3}, {0, 4}}
                : new int[][]{{1, 3}, {0, 4}, {0, 1}};
        for (int[] field : fields) {
            bits = bits << field[1] | field[0];
            count += field[1];
        }
        for (int c = 0; c < Math.min(channels, 2); c++) {
            // global gain 100; ics_info: long window, max_sfb 0, no prediction; no pulse, tns, gain control
            int[][] stream = {{100, 8}, {0, 1}, {0, 2}, {0, 1}, {0, 6}, {0, 1}, {0, 1}, {0, 1}, {0, 1}};
            for (int[] field : stream) {
                bits = bits << field[1] | field[0];
                count += field[1];
            }
        }
        bits = bits << 3 | 7;
        count += 3;
        int bytes = (count + 7) / 8;
        bits <<= bytes * 8 - count;
        for (int i = bytes - 1; i >= 0; i--) {
            out.put((byte) (bits >> (8 * i)));
        }
    }
}
