package unnamed;

/**
 * Times of audio frames.
 */
public final class MediaTimeUtils {
    private MediaTimeUtils() {
    }

    /**
     * Start time in microseconds of frame frameIndex, each frame holding nbSamples samples, e.g.
     * frame 3 of 1024 samples at 48000 Hz starts at 64000 us.
     */
    public static long frameTimeUs(long frameIndex, int nbSamples, int sampleRate) {
        return frameIndex * nbSamples * 1_000_000L / sampleRate;
    }
}
