/*
 * Chains into uncaught-exception handling. It captures the default handler current when it is
 * constructed. On a crash it calls CrashLogger.onCrash, prints the stack trace, then hands the
 * thread and throwable to that captured handler.
 */
package unnamed;

import android.content.Context;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The application context is only null-checked here and is not stored.
        Intrinsics.checkNotNullExpressionValue(context.getApplicationContext(), "context.applicationContext");
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Intrinsics.checkNotNullExpressionValue(uncaughtExceptionHandler, "Thread.getDefaultUncaughtExceptionHandler()");
        this.defaultHandler = uncaughtExceptionHandler;
    }

    public void uncaughtException(Thread thread, Throwable th) {
        Intrinsics.checkNotNullParameter(thread, "thread");
        Intrinsics.checkNotNullParameter(th, "ex");
        CrashLogger.onCrash();
        th.printStackTrace();
        // Delegating last keeps whatever handling was the default before, and it runs after the
        // logging above.
        this.defaultHandler.uncaughtException(thread, th);
    }
}
