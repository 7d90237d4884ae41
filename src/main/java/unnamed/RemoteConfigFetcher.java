/*
 * Fetches remote config in the background and, once the fetch finishes, activates the fetched
 * values and reads the "self_ad_config" string. It then saves that string to the app's preferences
 * and passes it to SelfAdManager. The same steps run in a completion listener, which fires whether
 * or not the fetch succeeded, and again in a success listener, so a successful fetch stores and
 * applies the value twice.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigFetcher implements Runnable {
    public final Context context;

    @Override
    public final void run() {
        try {
            // RemoteConfigClient.create() is called again inside each listener instead of reusing
            // this local instance.
            RemoteConfigClient firebaseRemoteConfig = RemoteConfigClient.create();
            Intrinsics.e(firebaseRemoteConfig, "FirebaseRemoteConfig.getInstance()");
            OnCompleteListener<Void> onCompleteListener = new OnCompleteListener<Void>() {
                @Override
                public final void onComplete(Task<Void> it) {
                    Intrinsics.f(it, "it");
                    RemoteConfigClient.create().activate();
                    String config = RemoteConfigClient.create().getString("self_ad_config");
                    Intrinsics.e(config, "FirebaseRemoteConfig.get…ce().getString(configKey)");
                    // The value is written under the same "self_ad_config" key it was read from,
                    // and apply() saves it asynchronously.
                    FeatureFlags.getPreferences(RemoteConfigFetcher.this.context).edit().putString("self_ad_config", config).apply();
                    SelfAdManager.applyConfig(SelfAdManager.INSTANCE, RemoteConfigFetcher.this.context, config);
                }
            };
            OnSuccessListener onSuccessListener = new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    Void x = (Void) o;
                    RemoteConfigClient.create().activate();
                    String config = RemoteConfigClient.create().getString("self_ad_config");
                    Intrinsics.e(config, "FirebaseRemoteConfig.get…ce().getString(configKey)");
                    FeatureFlags.getPreferences(RemoteConfigFetcher.this.context).edit().putString("self_ad_config", config).apply();
                    SelfAdManager.applyConfig(SelfAdManager.INSTANCE, RemoteConfigFetcher.this.context, config);
                }
            };
            // The listeners are only registered here; they run after the fetch finishes.
            firebaseRemoteConfig.fetch().addOnCompleteListener(onCompleteListener).addOnSuccessListener(onSuccessListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public RemoteConfigFetcher(Context context) {
        this.context = context;
    }
}
