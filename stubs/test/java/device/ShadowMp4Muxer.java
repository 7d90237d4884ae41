/*
 * Writes the MP4 file itself in Java when the muxer stops, keeping every sample in memory until
 * then, whereas the platform's muxer writes through its native library. Each muxer is a movie in a
 * static map, keyed by the id that nativeSetup returns.
 */
package device;

import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMuxer;

/**
 * The device's MP4 muxer (see Device): Robolectric's muxer writes the samples one after the
 * other with no container; this one writes an MP4 file, as a phone's does: ftyp, the samples in
 * mdat (H.264 with 4-byte lengths in place of start codes), and moov with one track per added
 * format (avc1 with its avcC from csd-0/csd-1, mp4a with its esds from csd-0), each sample's time
 * (stts), size (stsz), place (stco) and, for video, the key frames (stss).
 */
@Implements(MediaMuxer.class)
public class ShadowMp4Muxer extends ShadowMediaMuxer {
    private static final Map<Long, Movie> movies = new ConcurrentHashMap<>();
    private static final AtomicLong nextId = new AtomicLong(1);

    private static final class Track {
        final MediaFormat format;
        final List<byte[]> samples = new ArrayList<>();
        final List<Long> times = new ArrayList<>();
        final List<Boolean> keys = new ArrayList<>();

        Track(MediaFormat format) {
            this.format = format;
        }

        boolean isVideo() {
            return format.getString(MediaFormat.KEY_MIME).startsWith("video/");
        }
    }

    private static final class Movie {
        final FileDescriptor fd;
        final List<Track> tracks = new ArrayList<>();

        Movie(FileDescriptor fd) {
            this.fd = fd;
        }
    }

    @Implementation
    protected static long nativeSetup(FileDescriptor fd, int format) {
        // The output format argument is ignored, so the file is always MP4, unlike the platform's
        // muxer, which also writes other formats such as WebM.
        long id = nextId.getAndIncrement();
        movies.put(id, new Movie(fd));
        return id;
    }

    @Implementation
    protected static int nativeAddTrack(long nativeObject, String[] keys, Object[] values) {
        MediaFormat format = new MediaFormat();
        for (int i = 0; i < keys.length; i++) {
            Object value = values[i];
            if (value instanceof Integer) {
                format.setInteger(keys[i], (Integer) value);
            } else if (value instanceof Long) {
                format.setLong(keys[i], (Long) value);
            } else if (value instanceof Float) {
                format.setFloat(keys[i], (Float) value);
            } else if (value instanceof String) {
                format.setString(keys[i], (String) value);
            } else if (value instanceof ByteBuffer) {
                format.setByteBuffer(keys[i], (ByteBuffer) value);
            }
        }
        Movie movie = movies.get(nativeObject);
        movie.tracks.add(new Track(format));
        return movie.tracks.size() - 1;
    }

    @Implementation
    protected static void nativeWriteSampleData(long nativeObject, int trackIndex, ByteBuffer byteBuf,
            int offset, int size, long presentationTimeUs, int flags) {
        Track track = movies.get(nativeObject).tracks.get(trackIndex);
        byte[] data = new byte[size];
        ByteBuffer source = byteBuf.duplicate();
        source.position(offset);
        source.get(data);
        // A video sample also counts as a key frame when one of its units is an IDR (NAL type 5),
        // even without the key flag, whereas the platform's muxer takes key frames from the flag.
        boolean key = (flags & 1) != 0;
        if (track.isVideo()) {
            ByteArrayOutputStream sample = new ByteArrayOutputStream();
            for (byte[] nal : H264.units(data)) {
                key |= (nal[0] & 0x1F) == 5;
                sample.write(nal.length >>> 24);
                sample.write(nal.length >>> 16);
                sample.write(nal.length >>> 8);
                sample.write(nal.length);
                sample.write(nal, 0, nal.length);
            }
            data = sample.toByteArray();
        }
        track.samples.add(data);
        track.times.add(presentationTimeUs);
        track.keys.add(key);
    }

    @Implementation
    protected static void nativeStop(long nativeObject) {
        Movie movie = movies.remove(nativeObject);
        try (FileOutputStream out = new FileOutputStream(movie.fd)) {
            Mp4 ftyp = new Mp4("ftyp").text("isom").u32(512).text("isomiso2avc1mp41");
            ByteArrayOutputStream mdat = new ByteArrayOutputStream();
            List<long[]> offsets = new ArrayList<>();
            long start = ftyp.toBytes().length + 8;
            for (Track track : movie.tracks) {
                long[] at = new long[track.samples.size()];
                for (int i = 0; i < at.length; i++) {
                    at[i] = start + mdat.size();
                    mdat.write(track.samples.get(i));
                }
                offsets.add(at);
            }
            long movieMs = 0;
            Mp4 moov = new Mp4("moov");
            List<Mp4> traks = new ArrayList<>();
            for (int t = 0; t < movie.tracks.size(); t++) {
                Track track = movie.tracks.get(t);
                long durationUs = duration(track);
                movieMs = Math.max(movieMs, durationUs / 1000);
                traks.add(trak(track, t + 1, durationUs, offsets.get(t)));
            }
            moov.box(new Mp4("mvhd").u32(0).u32(0).u32(0).u32(1000).u32(movieMs).u32(0x10000).u16(0x100)
                    .zeros(10).matrix().zeros(24).u32(movie.tracks.size() + 1));
            for (Mp4 trak : traks) {
                moov.box(trak);
            }
            out.write(ftyp.toBytes());
            out.write(new Mp4("mdat").bytes(mdat.toByteArray()).toBytes());
            out.write(moov.toBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** From the first sample's time to the last's end (its length taken as the one before it). */
    private static long duration(Track track) {
        List<Long> times = track.times;
        if (times.isEmpty()) {
            return 0;
        }
        long last = times.size() > 1 ? times.get(times.size() - 1) - times.get(times.size() - 2) : 0;
        return times.get(times.size() - 1) - times.get(0) + last;
    }

    private static Mp4 trak(Track track, int id, long durationUs, long[] offsets) throws IOException {
        MediaFormat format = track.format;
        boolean video = track.isVideo();
        int width = video ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
        int height = video ? format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
        Mp4 entry;
        if (video) {
            byte[] sps = H264.units(bytes(format.getByteBuffer("csd-0"))).get(0);
            byte[] pps = H264.units(bytes(format.getByteBuffer("csd-1"))).get(0);
            Mp4 avcC = new Mp4("avcC").u8(1).u8(sps[1]).u8(sps[2]).u8(sps[3]).u8(0xFF).u8(0xE1)
                    .u16(sps.length).bytes(sps).u8(1).u16(pps.length).bytes(pps);
            entry = new Mp4("avc1").zeros(6).u16(1).zeros(16).u16(width).u16(height).u32(0x480000).u32(0x480000)
                    .u32(0).u16(1).zeros(32).u16(0x18).u16(0xFFFF).box(avcC);
        } else {
            byte[] config = bytes(format.getByteBuffer("csd-0"));
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            byte[] decoderConfig = descriptor(4, new byte[]{0x40, 0x15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                    descriptor(5, config));
            byte[] es = descriptor(3, new byte[]{(byte) (id >> 8), (byte) id, 0}, decoderConfig, descriptor(6, new byte[]{2}));
            entry = new Mp4("mp4a").zeros(6).u16(1).zeros(8).u16(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT))
                    .u16(16).zeros(4).u32((long) rate << 16).box(new Mp4("esds").u32(0).bytes(es));
        }
        int count = track.samples.size();
        Mp4 stts = new Mp4("stts").u32(0).u32(count);
        Mp4 stsz = new Mp4("stsz").u32(0).u32(0).u32(count);
        Mp4 stco = new Mp4("stco").u32(0).u32(count);
        Mp4 stss = new Mp4("stss").u32(0);
        List<Integer> keys = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long end = i + 1 < count ? track.times.get(i + 1) : track.times.get(0) + durationUs;
            stts.u32(1).u32(end - track.times.get(i));
            stsz.u32(track.samples.get(i).length);
            stco.u32(offsets[i]);
            if (track.keys.get(i)) {
                keys.add(i + 1);
            }
        }
        stss.u32(keys.size());
        for (int key : keys) {
            stss.u32(key);
        }
        Mp4 stbl = new Mp4("stbl").box(new Mp4("stsd").u32(0).u32(1).box(entry)).box(stts)
                .box(new Mp4("stsc").u32(0).u32(1).u32(1).u32(1).u32(1)).box(stsz).box(stco);
        if (video) {
            stbl.box(stss);
        }
        Mp4 minf = new Mp4("minf").box(video ? new Mp4("vmhd").u32(1).zeros(8) : new Mp4("smhd").u32(0).u32(0))
                .box(new Mp4("dinf").box(new Mp4("dref").u32(0).u32(1).box(new Mp4("url ").u32(1)))).box(stbl);
        Mp4 mdia = new Mp4("mdia").box(new Mp4("mdhd").u32(0).u32(0).u32(0).u32(1_000_000).u32(durationUs).u16(0x55C4).u16(0))
                .box(new Mp4("hdlr").u32(0).u32(0).text(video ? "vide" : "soun").zeros(12).text(video ? "VideoHandler" : "SoundHandler").u8(0))
                .box(minf);
        Mp4 tkhd = new Mp4("tkhd").u32(3).u32(0).u32(0).u32(id).u32(0).u32(durationUs / 1000).zeros(8).u16(0).u16(0)
                .u16(video ? 0 : 0x100).u16(0).matrix().u32((long) width << 16).u32((long) height << 16);
        return new Mp4("trak").box(tkhd).box(mdia);
    }

    /** An MPEG-4 descriptor: its tag, a one-byte length and its parts. */
    private static byte[] descriptor(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part, 0, part.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        out.write(body.size());
        out.write(body.toByteArray(), 0, body.size());
        return out.toByteArray();
    }

    private static byte[] bytes(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] data = new byte[copy.remaining()];
        copy.get(data);
        return data;
    }
}
