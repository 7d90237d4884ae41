package unnamed;

import android.os.SystemClock;

/**
 * Paces playback against the wall clock: how long to wait until a frame is due.
 */
public class MediaClock2 {
    private long startRealtimeUs = -1;
    private long basePtsUs = -1;

    public void reset() {
        startRealtimeUs = -1;
        basePtsUs = -1;
    }

    public void start() {
        startRealtimeUs = SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    /**
     * Milliseconds until the frame at ptsUs (plus offsetUs) is due; the first frame asked for is
     * due at start(). Not started gives 0.
     */
    public long delayFor(long ptsUs, long offsetUs) {
        if (startRealtimeUs < 0) {
            return 0;
        }
        if (basePtsUs < 0) {
            basePtsUs = ptsUs;
        }
        long elapsedUs = SystemClock.elapsedRealtimeNanos() / 1000L - startRealtimeUs;
        return (ptsUs - basePtsUs + offsetUs - elapsedUs) / 1000L;
    }
}
