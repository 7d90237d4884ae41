/*
 * Uncaught-exception handler that writes each throwable to the owner's error log under a fixed
 * tag; the method is synchronized, so concurrent failures are logged one at a time.
 */
package unnamed;

public final class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final ServiceConnector owner;
    public final String tag;

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        this.owner.clientContext.getLogSink().errorLog.error(this.tag, th);
    }

    public LoggingExceptionHandler(ServiceConnector serviceConnector, String str) {
        this.owner = serviceConnector;
        this.tag = str;
    }
}
