/*
 * Base class for components of an AppMeasurementHost. The constructor counts each registration on
 * the host. initialize() runs onInitialize exactly once and counts it, and checkInitialized guards
 * use before that.
 */
package unnamed;

public abstract class InitializableComponent extends ServiceHolder implements ReleaseRequest {

    public boolean initialized;
    public final AppMeasurementHost parent;

    public InitializableComponent(AppMeasurementHost host) {
        super(host.services);
        parent = host;
        host.registeredComponentCount++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean onInitialize();

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else {
            // The flag is set only after onInitialize returns, so if onInitialize throws, the
            // component stays uninitialized and the host count is not incremented.
            onInitialize();
            parent.initializedComponentCount++;
            initialized = true;
        }
    }
}
