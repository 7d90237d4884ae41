package device;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's media extractor, for MP4 files (see Device): Robolectric's extractor knows only
 * the tracks a test gives it; this one reads an MP4 file's tracks from its moov box (each
 * track's type, duration and picture size or channels and sample rate) and gives them to it.
 * Other files stay as Robolectric has them.
 */
@Implements(MediaExtractor.class)
public class ShadowMp4Extractor extends ShadowMediaExtractor {
    private static final Set<String> read = new HashSet<>();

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

    @Resetter
    public static void resetMp4() {
        read.clear();
        ShadowMediaExtractor.reset();
    }

    private static void readMp4(File file, DataSource source) {
        String key = source.toString() + "|" + file.getAbsolutePath();
        if (!file.isFile() || read.contains(key)) {
            return;
        }
        ByteBuffer data;
        try {
            data = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (data.limit() < 8 || !"ftyp".equals(type(data, 4))) {
            return;
        }
        read.add(key);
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
