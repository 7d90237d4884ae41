/*
 * Abstract TaskScheduler that requires subclasses to supply a Thread through newThread.
 */
package unnamed;

public abstract class ThreadBackedTask extends TaskScheduler {

    public abstract Thread newThread();
}
