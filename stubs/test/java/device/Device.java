package device;

import android.database.Cursor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

import gallery.Gallery;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for a phone's media hardware, where Robolectric has none: its MediaCodec passes
 * bytes through 512-byte buffers (no encoder), its MediaMuxer writes no container and its
 * MediaExtractor and MediaPlayer read no file. install() gives Robolectric's MediaCodec an H.264
 * encoder (H264), an AAC encoder (Aac) and a PCM decoder, tells its MediaPlayer how long an MP4
 * file plays and registers the media store stand-in (gallery.Gallery);
 * the shadows ShadowMp4Muxer and ShadowMp4Extractor (robolectric.properties) write and read MP4
 * files (the extractor WAV files too). The app's own code (the player's save, the result screen) runs unchanged over them.
 */
public final class Device {
    private Device() {
    }

    public static void install() {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(4 << 20, 4 << 20, new H264()));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(64 << 10, 1 << 10, new Aac()));
        // PCM (a WAV file's samples) decodes to itself
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, new ShadowMediaCodec.CodecConfig(64 << 10, 64 << 10, (in, out) -> out.put(in)));
        ShadowMediaPlayer.setMediaInfoProvider(Device::mediaInfo);
        Gallery.install();
    }

    /** The PCM (16-bit little-endian) the last AAC encoder was given. */
    public static byte[] musicEncoded() {
        return Aac.given.toByteArray();
    }

    /** A source plays as long as the longest track of its MP4 file (paths, file: and media store URIs). */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        String path = name.startsWith("file:") ? Uri.parse(name).getPath() : name;
        if (name.startsWith("content:")) {
            try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(Uri.parse(name), new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                path = row != null && row.moveToFirst() ? row.getString(0) : name;
            }
        }
        MediaExtractor extractor = new MediaExtractor();
        long durationUs = 0;
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                durationUs = Math.max(durationUs, extractor.getTrackFormat(i).getLong(MediaFormat.KEY_DURATION));
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            extractor.release();
        }
        if (durationUs == 0) {
            return null;
        }
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) (durationUs / 1000), 0);
        info.scheduleInfoAtOffset(0, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return info;
    }
}
