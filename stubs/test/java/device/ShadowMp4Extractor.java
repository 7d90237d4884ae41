package device;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's media extractor, for MP4 and WAV files (see Device): Robolectric's extractor knows
 * only the tracks a test gives it; this one reads an MP4 file's tracks from its moov box (each
 * track's type, duration and picture size or channels and sample rate) and gives them to it,
 * and a 16-bit PCM WAV file's samples as one raw audio track, read in frames of 1024 samples,
 * whose sample times and seeks follow the read position. Other files stay as Robolectric has them.
 */
@Implements(MediaExtractor.class)
public class ShadowMp4Extractor extends ShadowMediaExtractor {
    @Implementation
    @Override
    protected void setDataSource(String path) {
        readMp4(new File(path), DataSource.toDataSource(path));
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        if ("file".equals(uri.getScheme())) {
            readMp4(new File(uri.getPath()), DataSource.toDataSource(context, uri, headers));
        }
        super.setDataSource(context, uri, headers);
    }

    /** Whether Robolectric's extractor holds tracks of source (it forgets them after each test). */
    private static boolean known(DataSource source) {
        return ReflectionHelpers.<Map<DataSource, ?>>getStaticField(ShadowMediaExtractor.class, "tracksMap").containsKey(source);
    }

    private static void readMp4(File file, DataSource source) {
        if (!file.isFile() || known(source)) {
            return;
        }
        ByteBuffer data;
        try {
            data = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (data.limit() >= 12 && "RIFF".equals(type(data, 0)) && "WAVE".equals(type(data, 8))) {
            readWav(data.order(ByteOrder.LITTLE_ENDIAN), source);
            return;
        }
        if (data.limit() < 8 || !"ftyp".equals(type(data, 4))) {
            return;
        }
        ByteBuffer moov = child(data, "moov");
        for (ByteBuffer trak; moov != null && (trak = child(moov, "trak")) != null; ) {
            ByteBuffer mdia = child(trak, "mdia");
            ByteBuffer mdhd = child(mdia, "mdhd");
            long timescale = mdhd.getInt(12) & 0xFFFFFFFFL;
            long duration = mdhd.getInt(16) & 0xFFFFFFFFL;
            ByteBuffer stsd = child(child(child(mdia, "minf"), "stbl"), "stsd");
            String entry = type(stsd, 12);
            MediaFormat format = new MediaFormat();
            if ("avc1".equals(entry)) {
                format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
                format.setInteger(MediaFormat.KEY_WIDTH, stsd.getShort(16 + 24) & 0xFFFF);
                format.setInteger(MediaFormat.KEY_HEIGHT, stsd.getShort(16 + 26) & 0xFFFF);
            } else if ("mp4a".equals(entry)) {
                format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
                format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, stsd.getShort(16 + 16) & 0xFFFF);
                format.setInteger(MediaFormat.KEY_SAMPLE_RATE, stsd.getInt(16 + 24) >>> 16);
            } else {
                format.setString(MediaFormat.KEY_MIME, "application/octet-stream");
            }
            format.setLong(MediaFormat.KEY_DURATION, duration * 1_000_000 / timescale);
            addTrack(source, format, new byte[0]);
        }
    }

    /** The chunks of a WAV file: its format (fmt) and its samples (data). */
    private static void readWav(ByteBuffer data, DataSource source) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_RAW);
        for (int at = 12; at + 8 <= data.limit(); at += 8 + ((data.getInt(at + 4) + 1) & ~1)) {
            if ("fmt ".equals(type(data, at))) {
                format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, data.getShort(at + 10));
                format.setInteger(MediaFormat.KEY_SAMPLE_RATE, data.getInt(at + 12));
            } else if ("data".equals(type(data, at)) && format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                byte[] pcm = Arrays.copyOfRange(data.array(), at + 8, Math.min(at + 8 + data.getInt(at + 4), data.limit()));
                format.setLong(MediaFormat.KEY_DURATION, pcm.length * 1_000_000L / bytesPerSecond(format));
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 2 * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                addTrack(source, format, pcm);
                return;
            }
        }
    }

    private static int bytesPerSecond(MediaFormat wav) {
        return wav.getInteger(MediaFormat.KEY_SAMPLE_RATE) * wav.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 2;
    }

    /** The selected track's format when it is a WAV file's samples, else null. */
    private MediaFormat selectedWav() {
        int selected = ReflectionHelpers.getField(this, "selectedTrackIndex");
        MediaFormat format = selected < 0 ? null : getTrackFormat(selected);
        return format != null && MediaFormat.MIMETYPE_AUDIO_RAW.equals(format.getString(MediaFormat.KEY_MIME)) ? format : null;
    }

    /** A WAV sample's time is its place in the samples (-1 past the end); other samples have none (0). */
    @Implementation
    protected long getSampleTime() {
        MediaFormat wav = selectedWav();
        if (wav == null) {
            return 0;
        }
        int selected = ReflectionHelpers.getField(this, "selectedTrackIndex");
        int position = ReflectionHelpers.<int[]>getField(this, "trackSampleReadPositions")[selected];
        byte[] samples = ReflectionHelpers.getField(ReflectionHelpers.<List<?>>getField(this, "tracks").get(selected), "sampleData");
        return position >= samples.length ? -1 : position * 1_000_000L / bytesPerSecond(wav);
    }

    /** In a WAV file, reading goes on from the sample at timeUs. */
    @Implementation
    protected void seekTo(long timeUs, int mode) {
        MediaFormat wav = selectedWav();
        if (wav != null) {
            int selected = ReflectionHelpers.getField(this, "selectedTrackIndex");
            int frame = 2 * wav.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            ReflectionHelpers.<int[]>getField(this, "trackSampleReadPositions")[selected] =
                    (int) (timeUs * bytesPerSecond(wav) / 1_000_000 / frame * frame);
            ReflectionHelpers.<int[]>getField(this, "trackLastReadSize")[selected] = 0;
        }
    }

    private static String type(ByteBuffer box, int at) {
        byte[] name = new byte[4];
        for (int i = 0; i < 4; i++) {
            name[i] = box.get(at + i);
        }
        return new String(name, StandardCharsets.US_ASCII);
    }

    /**
     * The next child box of that type after parent's position (its content, from its header on),
     * parent moving past it; null when there is none.
     */
    private static ByteBuffer child(ByteBuffer parent, String type) {
        while (parent.remaining() >= 8) {
            int start = parent.position();
            int size = parent.getInt(start);
            String name = type(parent, start + 4);
            parent.position(start + size);
            if (name.equals(type)) {
                ByteBuffer box = parent.duplicate();
                box.position(start + 8);
                box.limit(start + size);
                return box.slice();
            }
        }
        return null;
    }
}
