/*
 * Runnable that binds the analytics connector, through ServiceConnector.bind, to the
 * AppMeasurementService component resolved within the host context's own package.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class ServiceStarter implements Runnable {
    public final ServiceBinder host;

    public ServiceStarter(ServiceBinder serviceBinder) {
        this.host = serviceBinder;
    }

    @Override
    public final void run() {
        ServiceConnector analytics = this.host.analytics;
        Context context = analytics.host.context;
        ServiceConnector.bind(analytics, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
