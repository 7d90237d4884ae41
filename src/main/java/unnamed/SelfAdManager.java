package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The self-promotion ads' config ("self_ad_config" in remote config): a JSON array of the apps to
 * promote, each with "package", "app_icon" and "app_cover" (URLs, absolute or relative to the
 * store). Applying it caches each app's icon and cover in the background (AppCacheWriter), one
 * config after another.
 */
public final class SelfAdManager {
    public static final SelfAdManager INSTANCE = new SelfAdManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private SelfAdManager() {
    }

    /** An empty or unreadable config changes nothing. */
    public static void applyConfig(SelfAdManager manager, Context context, String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            manager.worker.execute(new AppCacheWriter(new JSONArray(config), context.getApplicationContext()));
        } catch (Exception e) {
            Logger.log("SelfAd", "config not applied: " + e);
        }
    }
}
