package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Reads the samples of one track of a file through MediaExtractor, within an optional cut range
 * whose start becomes time 0 of the source's timeline.
 */
public class ExtractorSource implements MediaSource {
    public AVTrackItem track;
    public MediaExtractor extractor;
    /**
     * Start of the cut range; null when the whole file is read.
     */
    public TimeOffset timeOffset;

    private TimeRange cutRange;
    private SampleBuffer current;
    private boolean ended;
    private long positionUs;

    public static class TimeOffset {
        public final long offsetUs;

        public TimeOffset(long offsetUs) {
            this.offsetUs = offsetUs;
        }
    }

    /**
     * A file that can't be read gives a source that has ended.
     */
    public ExtractorSource(AVTrackItem track) {
        this.track = track;
        extractor = track.asset.createExtractor();
        if (extractor == null || track.index >= extractor.getTrackCount()) {
            ended = true;
            return;
        }
        extractor.selectTrack(track.index);
    }

    public void setCutRange(TimeRange range) {
        cutRange = range;
        timeOffset = range == null ? null : new TimeOffset(range.startUs);
    }

    /**
     * The sample at the read position (ahead 0), or null once the track or the cut range ends.
     */
    public SampleBuffer peekSample(int ahead) {
        if (current != null || ended || extractor == null) {
            return current;
        }
        long timeUs = extractor.getSampleTime();
        if (timeUs < 0 || (cutRange != null && timeUs > cutRange.getEnd())) {
            ended = true;
            return null;
        }
        ByteBuffer data = ByteBuffer.allocate(track.format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1 << 20));
        int size = Math.max(extractor.readSampleData(data, 0), 0);
        data.position(0);
        data.limit(size);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // MediaExtractor's sync flag has the value of MediaCodec's key-frame flag.
        info.set(0, size, timeUs, extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC);
        current = new SampleBuffer(data, info, track.format);
        current.timeUs = toTimelineUs(timeUs);
        return current;
    }

    public void advance() {
        if (current != null) {
            positionUs = current.timeUs;
        }
        current = null;
        if (extractor == null || !extractor.advance()) {
            ended = true;
        }
    }

    public boolean isEnded() {
        return ended;
    }

    public long toTimelineUs(long sourceTimeUs) {
        return sourceTimeUs - (timeOffset == null ? 0 : timeOffset.offsetUs);
    }

    /**
     * Samples before the cut start are decoded after a seek to the key frame before it, but not
     * shown.
     */
    public boolean shouldSkip(long sourceTimeUs) {
        return cutRange != null && sourceTimeUs < cutRange.startUs;
    }

    public void seekTo(long sourceTimeUs, int mode) {
        current = null;
        ended = extractor == null;
        positionUs = toTimelineUs(sourceTimeUs);
        if (extractor != null) {
            extractor.seekTo(sourceTimeUs, mode);
        }
    }

    public void reset() {
        seekTo(cutRange == null ? 0 : cutRange.startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    /**
     * Length of the cut range, or of the track when there is none, in microseconds.
     */
    public long getDuration() {
        return cutRange != null ? cutRange.durationUs : track.format.durationTimeUs();
    }

    /**
     * Time of the last sample read, on the source's timeline.
     */
    public long getPositionUs() {
        return positionUs;
    }

    @Override
    public void release() {
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
