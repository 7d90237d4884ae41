package unnamed;

/**
 * Stand-in for the measurement library's log (Play-services measurement, not served) that
 * LogWrapper writes to: one message at a level, with the two flags LogWrapper binds, and up to
 * three arguments (null where unused).
 */
public interface LogSink {
    void write(int level, boolean enabled, boolean verbose, String message, Object arg1, Object arg2,
            Object arg3);
}
