/*
 * Runnable that logs a "screen_view" event from the stored bundle and then records the screen
 * change together with the result of that log call.
 */
package unnamed;

import android.os.Bundle;

public final class ScreenViewTask implements Runnable {
    public final StateHolder analytics;
    public final Bundle eventParams;
    public final ScreenInfo previousScreen;
    public final ScreenInfo currentScreen;

    public final long timestamp;

    public ScreenViewTask(StateHolder analytics, Bundle eventParams, ScreenInfo previousScreen, ScreenInfo currentScreen, long timestamp) {
        this.analytics = analytics;
        this.eventParams = eventParams;
        this.previousScreen = previousScreen;
        this.currentScreen = currentScreen;
        this.timestamp = timestamp;
    }

    public final void run() {
        StateHolder analytics = this.analytics;
        Bundle bundle = this.eventParams;
        ScreenInfo previous = this.previousScreen;
        ScreenInfo current = this.currentScreen;
        long time = this.timestamp;
        // The two keys are removed from the bundle object passed to the constructor, before the
        // event is logged.
        bundle.remove("screen_name");
        bundle.remove("screen_class");
        // logEvent runs first because its return value is the last argument of recordScreenView.
        analytics.recordScreenView(previous, current, time, true, analytics.host.getEventLogger().logEvent(null, "screen_view", bundle, null, true));
    }
}
