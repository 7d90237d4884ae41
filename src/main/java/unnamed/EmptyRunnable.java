/*
 * Shared singleton Runnable whose run does nothing, for callers that need a no-op task.
 */
package unnamed;

public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
    }
}
