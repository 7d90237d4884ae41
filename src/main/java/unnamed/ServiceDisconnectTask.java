package unnamed;

import android.content.ComponentName;

/**
 * Forwards a service disconnection for the given component to the owner's host.
 */
public final class ServiceDisconnectTask implements Runnable {

    public final ServiceBinder owner;
    public final ComponentName component;

    public ServiceDisconnectTask(ServiceBinder owner, ComponentName component) {

        this.owner = owner;
        this.component = component;
    }

    @Override
    public final void run() {

        // owner.host is read when the task runs, not when it is built.
        ServiceHost.handleServiceDisconnected(owner.host, component);
    }
}
