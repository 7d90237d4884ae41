package unnamed;

import android.util.Log;

import com.jalralin.collagemaker.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: each call goes to the platform log under its tag, and its line is kept until
 * {@link #flush()} appends the kept lines to story0.log in the log folder
 * ({@link AppUtils#getLogDir}), which the feedback e-mail attaches with story1.log, the previous
 * run's log. The several names are the ones the files call; a name's level is the one it says.
 */
public final class Logger {
    /** Set once start-up configuration has run. */
    public static boolean initialized;
    /** Whether debug lines are written. */
    public static boolean debuggable;
    /** True until start-up configuration ends. */
    public static boolean deferred = true;

    private static final Logger INSTANCE = new Logger();

    /** The lines logged since the last flush. */
    private static final StringBuilder lines = new StringBuilder();
    /** Whether this run has written story0.log yet. */
    private static boolean written;

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    /**
     * Appends the kept lines to story0.log; the first flush of a run first moves the previous
     * run's story0.log to story1.log.
     */
    public static synchronized void flush() {
        File dir = new File(AppUtils.INSTANCE.getLogDir(MyApplication.appContext));
        dir.mkdirs();
        File log = new File(dir, "story0.log");
        if (!written && log.exists()) {
            log.renameTo(new File(dir, "story1.log"));
        }
        written = true;
        try (OutputStream out = new FileOutputStream(log, true)) {
            out.write(lines.toString().getBytes(StandardCharsets.UTF_8));
            lines.setLength(0);
        } catch (IOException e) {
            Log.w("Logger", "log file not written", e);
        }
    }

    private static synchronized void keep(String level, String tag, String message) {
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        lines.append(time).append(' ').append(level).append('/').append(tag).append(": ").append(message).append('\n');
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
        keep("I", tag, message);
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
        keep("D", tag, message);
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void logDebug(String tag, String message) {
        d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
        keep("W", tag, message);
    }

    public static void warning(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
        keep("E", tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
        keep("E", tag, message + "\n" + Log.getStackTraceString(error));
    }

    public static void logException(String tag, String message, Throwable error) {
        e(tag, message, error);
    }
}
