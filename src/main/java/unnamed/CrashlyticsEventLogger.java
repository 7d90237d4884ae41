package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CrashlyticsEventLogger implements EventLogger {

  @NonNull public final AnalyticsConnector analyticsConnector;

  public CrashlyticsEventLogger(@NonNull AnalyticsConnector analyticsConnector) {
	  super();
    this.analyticsConnector = analyticsConnector;
  }

  @Override
  public void onEvent(@NonNull String name, @Nullable Bundle params) {
	  // Every event goes out under the fixed origin "clx". A null params is passed through as is.
	  analyticsConnector.logEvent("clx", name, params);
  }
}
