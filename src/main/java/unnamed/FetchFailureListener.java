package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/** A failed remote-config fetch: the callback hears false, then a later attempt may start. */
public class FetchFailureListener implements OnFailureListener {
  public final RemoteConfigManager adLoader;
  public final RemoteConfigManager.FetchCallback callback;

  public FetchFailureListener(
      RemoteConfigManager loader, RemoteConfigManager.FetchCallback fetchCallback) {
    this.adLoader = loader;
    this.callback = fetchCallback;
  }

  @Override
  public void onFailure(@NonNull Exception e) {
    if (callback != null) callback.onComplete(false);
    adLoader.fetching = false;
  }
}
