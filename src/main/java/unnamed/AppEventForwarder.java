/*
 * Forwards an app's event bundle to the owning registry's scheduler as a LogEventTask. Events with
 * an empty or null app id are not scheduled; an error is logged instead.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class AppEventForwarder implements EventListener {
    public final ComponentRegistry owner;

    public AppEventForwarder(ComponentRegistry componentRegistry) {
        this.owner = componentRegistry;
    }

    @Override
    public final void logEvent(String appId, Bundle bundle) {
        if (TextUtils.isEmpty(appId)) {
            this.owner.runtime.getLogger().error.log("AppId not known when logging error event");
            return;
        }
        (this.owner.getScheduler()).schedule(new LogEventTask(this, appId, bundle));
    }
}
