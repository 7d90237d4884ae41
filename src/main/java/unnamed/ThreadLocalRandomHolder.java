/*
 * Holds one RandomThreadLocal, so each thread gets a separate Random.
 */
package unnamed;

public final class ThreadLocalRandomHolder extends ThreadLocalBase {
   public final RandomThreadLocal randomLocal = new RandomThreadLocal();
}
