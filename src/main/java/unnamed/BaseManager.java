/*
 * Base for components with one-time initialization. The constructor increments the app's
 * initCount. initialize marks the component ready and increments initializedCount unless
 * isDeferred returns true. A deferred component stays uninitialized, so checkInitialized keeps
 * throwing for it.
 */
package unnamed;

public abstract class BaseManager extends ComponentBase {
    public boolean initialized;

    public BaseManager(ClientContext app) {
        super(app);
        this.app.initCount++;
    }

    public abstract boolean isDeferred();

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }

        if (!isDeferred()) {
            app.initializedCount.incrementAndGet();
            initialized = true;
        }
    }
}
