/*
 * Accepts only calls whose event name is null or empty, and forwards their parameters to
 * FirebaseAnalytics together with "auto" and "_err". A call with any other name throws.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Forwards client-side error events to the logger as "_err" events.
 */
public final class ClientErrorListener implements EventListener {
    public final FirebaseAnalytics analytics;

    @Override
    public final void logEvent(String eventName, Bundle eventParameters) {
        // TextUtils.isEmpty is true for both null and "", so only those names reach the else
        // branch.
        if (!TextUtils.isEmpty(eventName)) {
            throw new IllegalStateException("Unexpected call on client side");
        } else {
            analytics.logEvent("auto", "_err", eventParameters);
        }
    }

    public ClientErrorListener(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
}
