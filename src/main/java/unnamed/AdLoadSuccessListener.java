/*
 * Success callback for a RemoteConfigManager fetch. It logs the Boolean result, stamps the shared
 * static lastFetchTime and reports true to the optional callback. It then clears the manager's
 * fetching flag.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

public class AdLoadSuccessListener implements OnSuccessListener<Object> {
  public final RemoteConfigManager adLoader;
  public final RemoteConfigManager.FetchCallback callback;

  public AdLoadSuccessListener(
      RemoteConfigManager loader, RemoteConfigManager.FetchCallback fetchCallback) {
    this.adLoader = loader;
    this.callback = fetchCallback;
  }

  @Override
  public void onSuccess(Object result) {
    Log.e("ad_log", (Boolean) result + "  x ");
    RemoteConfigManager.lastFetchTime = System.currentTimeMillis();
    if (callback != null) callback.onComplete(true);
    // This is cleared after the callback returns, so the manager still reads as fetching while the
    // callback runs.
    adLoader.fetching = false;
  }
}
