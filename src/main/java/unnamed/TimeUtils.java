package unnamed;

/**
 * Conversions between the time units of the player: nanoseconds (frame times), microseconds
 * (media samples) and seconds.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Truncates, e.g. 1_999 ns gives 1 us.
     */
    public static long nsToMicros(long ns) {
        return ns / 1000L;
    }

    public static long toNanos(long ms) {
        return ms * 1_000_000L;
    }

    public static float nsToSeconds(long ns) {
        return ns / 1_000_000_000f;
    }

    /**
     * Whole milliseconds of a time in microseconds, so two durations compare by whole samples of
     * a millisecond.
     */
    public static long toSampleIndex(long us) {
        return us / 1000L;
    }
}
