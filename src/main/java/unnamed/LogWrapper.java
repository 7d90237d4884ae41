/*
 * Fixes a level and two flags for one LogSink, so callers pass only a message and up to three
 * arguments. Every method forwards all seven values to sink.write and fills unused argument slots
 * with null.
 */
package unnamed;

public final class LogWrapper {

    public final LogSink sink;
    public final int level;
    public final boolean enabled;
    public final boolean verbose;

    public final void logMessage(String str) {
        sink.write(level, enabled, verbose, str, null, null, null);
    }

    public final void logWithArg(String str, Object obj) {
        sink.write(level, enabled, verbose, str, obj, null, null);
    }

    public final void logWithTwoArgs(String str, Object obj, Object obj2) {
        sink.write(level, enabled, verbose, str, obj, obj2, null);
    }

    public final void logWithThreeArgs(String str, Object obj, Object obj2, Object obj3) {
        sink.write(this.level, this.enabled, this.verbose, str, obj, obj2, obj3);
    }

    public LogWrapper(LogSink sink, int level, boolean enabled, boolean verbose) {
        this.sink = sink;
        this.level = level;
        this.enabled = enabled;
        this.verbose = verbose;
    }
}
