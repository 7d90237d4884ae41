package unnamed;

/**
 * A span of media time in microseconds: where it starts and how long it lasts.
 */
public class TimeRange {
    public final long startUs;
    public final long durationUs;

    private TimeRange(long startUs, long durationUs) {
        this.startUs = startUs;
        this.durationUs = durationUs;
    }

    /**
     * The span from startUs to endUs; an end before the start throws IllegalArgumentException.
     */
    public static TimeRange of(long startUs, long endUs) {
        if (endUs < startUs) {
            throw new IllegalArgumentException("end " + endUs + " before start " + startUs);
        }
        return new TimeRange(startUs, endUs - startUs);
    }

    public long getEnd() {
        return startUs + durationUs;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeRange)) {
            return false;
        }
        TimeRange other = (TimeRange) o;
        return startUs == other.startUs && durationUs == other.durationUs;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(startUs) * 31 + Long.hashCode(durationUs);
    }

    @Override
    public String toString() {
        return "TimeRange{startUs=" + startUs + ", durationUs=" + durationUs + '}';
    }

    /** The span of durationUs from startUs. */
    public static TimeRange createWithDurationAndStartUs(long startUs, long durationUs) {
        return new TimeRange(startUs, durationUs);
    }

    /** Equal spans, or both null. */
    public static boolean isSame(TimeRange a, TimeRange b) {
        return a == null ? b == null : a.equals(b);
    }

    public long getStart() {
        return startUs;
    }

    public long getDuration() {
        return durationUs;
    }

    public long end() {
        return getEnd();
    }
}
