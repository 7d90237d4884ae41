package unnamed;

import android.util.Log;

/**
 * The app's log: each call goes to the platform log under its tag. The several names are the
 * ones the files call; a name's level is the one it says.
 */
public final class Logger {
    /** Set once start-up configuration has run. */
    public static boolean initialized;
    /** Whether debug lines are written. */
    public static boolean debuggable;
    /** True until start-up configuration ends. */
    public static boolean deferred = true;

    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    /** Writes out what is buffered; the platform log keeps nothing back. */
    public static void flush() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        log(tag, message);
    }

    public static void info(String tag, String message) {
        log(tag, message);
    }

    public static void logInfo(String tag, String message) {
        log(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void logDebug(String tag, String message) {
        d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warning(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    public static void logException(String tag, String message, Throwable error) {
        e(tag, message, error);
    }
}
