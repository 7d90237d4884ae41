/*
 * Forwards each event to FirebaseAnalytics, passing the fixed string "clx" as the first argument
 * ahead of the event name and parameters.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

public class CrashlyticsEventLogger implements EventListener {

  @NonNull public final FirebaseAnalytics analyticsConnector;

  public CrashlyticsEventLogger(@NonNull FirebaseAnalytics analyticsConnector) {
	  super();
    this.analyticsConnector = analyticsConnector;
  }

  /**
   * params may be null and is passed through unchanged.
   */
  @Override
  public void logEvent(@NonNull String name, @Nullable Bundle params) {
	  analyticsConnector.logEvent("clx", name, params);
  }
}
