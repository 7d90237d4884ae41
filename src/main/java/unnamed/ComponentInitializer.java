/*
 * Base for components that must be initialized exactly once and that report to a shared
 * ClientContext. Each construction bumps the context's component count; each successful
 * initialization bumps its initialized count, letting the context compare the two.
 */
package unnamed;

public abstract class ComponentInitializer extends ServiceHolder {

    public boolean initialized;

    public ComponentInitializer(final ClientContext clientContext) {
        super(clientContext);
        context.componentCount++;
    }

    public final void checkInitialized() {
        if (!this.isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean performInit();

    public final void initializeOnce() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else {
            // When performInit returns true, the component stays uninitialized and the counter is
            // not bumped.
            if (!this.performInit()) {
                final ClientContext clientContext = super.context;
                clientContext.initializedCount.incrementAndGet();
                this.initialized = true;
            }

        }
    }

    public void onInit() {
    }

    /**
     * Unlike initializeOnce, this always marks the component done after onInit.
     */
    public final void forceInitialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else {
            this.onInit();
            final ClientContext clientContext = super.context;
            clientContext.initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }

    public final boolean isInitialized() {
        return this.initialized;
    }
}
