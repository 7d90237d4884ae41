/*
 * Wraps an Android MediaFormat and reads its entries through static lookups that return the
 * caller's default when the format, key or entry is missing. Instance getters pass the wrapped
 * format to those lookups. Setters write into the same format and return this for chaining. Video
 * versus audio is decided by whether the mime contains "video/", and a missing mime counts as
 * video.
 */
package unnamed;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

import org.renrerix.codec.AVMediaAudioFormat;

public class AVMediaFormat {
    public static final String KEY_CSD_0 = "csd-0";
    protected static final String KEY_DURATION = "durationUs";
    protected static final String KEY_MIME = "mime";
    protected static final String KEY_BIT_RATE = "bitrate";
    /**
     * The constructor stores the caller's MediaFormat reference, so the setters here change that
     * same object for anyone else holding it.
     */
    public MediaFormat mFormat;

    public AVMediaFormat() {
        this(new MediaFormat());
    }

    public AVMediaFormat(@NonNull MediaFormat mediaFormat) {
        mFormat = mediaFormat;
    }

    public MediaFormat format() {
        return mFormat;
    }

    /**
     * A format without a mime falls back to "video/" and yields an ImageFrame; a mime such as
     * "audio/mp4a-latm" yields an AVMediaAudioFormat.
     */
    public static AVMediaFormat create(MediaFormat format) {
        return getString(format, AVMediaFormat.KEY_MIME, "video/").contains("video/")
            ? new ImageFrame(format) : new AVMediaAudioFormat(format);
    }

    public int frameBytesSize() {
        throw null;
    }

    /**
     * containsKey is checked before reading, so an absent entry returns def instead of reading a
     * key that isn't there.
     */
    public static String getString(MediaFormat format, String key, String def) {
        return (format == null || key == null || !format.containsKey(key)) ? def : format.getString(key);
    }

    public static int getInteger(MediaFormat format, String key, int def) {
        return (format == null || key == null || !format.containsKey(key)) ? def : format.getInteger(key);
    }

    public static final long getLong(MediaFormat format, String key, long def) {
        return (format == null || key == null || !format.containsKey(key)) ? def : format.getLong(key);
    }

    public static final ByteBuffer getByteBuffer(MediaFormat format, String key, ByteBuffer def) {
        return (format == null || key == null || !format.containsKey(key)) ? def : format.getByteBuffer(key);
    }

    public final boolean containsKey(String key) {
        return mFormat.containsKey(key);
    }

    public final String getString(String key, String def) {
        return getString(format(), key, def);
    }

    public final int getInteger(String key, int def) {
        return getInteger(format(), key, def);
    }

    public final ByteBuffer getByteBuffer(String key, ByteBuffer def) {
        return getByteBuffer(format(), key, def);
    }

    /**
     * A missing bitrate or duration reads as 0, so 0 also stands for unknown.
     */
    public int bitRate() {
        return getInteger(mFormat, KEY_BIT_RATE, 0);
    }

    public long durationTimeUs() {
        return getLong(mFormat, KEY_DURATION, 0L);
    }

    /**
     * Returns null when no mime is set, while mediaType() treats the same case as video.
     */
    public String mime() {
        return getString(KEY_MIME, null);
    }

    public AVMediaFormat mime(String mime) {
        mFormat.setString(KEY_MIME, mime);
        return this;
    }

    public AVMediaFormat bitRate(@IntRange(from = 0) int bitRate) {
        mFormat.setInteger(KEY_BIT_RATE, bitRate);
        return this;
    }

    public AVMediaType mediaType() {
        return getString(mFormat, KEY_MIME, "video/").contains("video/") ? AVMediaType.AVMediaTypeVideo : AVMediaType.AVMediaTypeAudio;
    }

    @Override
    public String toString() {
        return FragmentUtils.newStringBuilder("AVMediaFormat{format : ").append(format()).append(", mediaType : ").append(mediaType()).append('}')
            .toString();
    }

    /**
     * A null metadata string gives def, but a non-numeric string makes parseInt throw
     * NumberFormatException.
     */
    public static int getInteger(MediaMetadataRetriever retriever, int key, int def) {
        if (retriever == null) return def;
        String str = retriever.extractMetadata(key);
        return str == null ? def : Integer.parseInt(str);
    }

}
