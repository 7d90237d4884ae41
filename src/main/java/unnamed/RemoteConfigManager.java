/*
 * Holds one remote-config client and, when more than 12 hours have passed since lastFetchTime,
 * starts an asynchronous fetch whose outcome reaches the caller's FetchCallback through a success
 * listener and a failure listener. The fetch is started only from the constructor, which
 * getInstance runs once, so later getInstance calls return the same object and never invoke their
 * callback. The fetching flag, set under the instance lock, keeps a second fetch from starting
 * while one is marked in progress. getString reads from the same client without waiting for any
 * fetch.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.Tasks;

public class RemoteConfigManager {

    /**
     * 每个12小时获取一次remoteConfig
     */
    private static final long INTERVAL = 12 * 60 * 60 * 1000;

    public static RemoteConfigManager instance;
    /**
     * Starts at -1, so the first check in the constructor passes: any current time minus -1
     * exceeds the 43,200,000 ms interval. The constructor writes -1 again before fetching.
     */
    public static long lastFetchTime = -1;
    public RemoteConfigClient remoteConfig;

    /**
     * 是否正在获取配置，防止多次重复invoke
     */
    public boolean fetching = false;


    public interface FetchCallback {
        void onComplete(boolean success);
    }

    /**
     * Synchronized on the class so only one instance is built; callback is used only when that
     * first instance is created and is otherwise ignored.
     */
    public static synchronized RemoteConfigManager getInstance(final FetchCallback callback) {
        if (instance == null) {
            instance = new RemoteConfigManager(callback);
        }
        return instance;
    }

    public RemoteConfigManager(final FetchCallback callback) {
        synchronized (RemoteConfigManager.this) {
            try {
                remoteConfig = RemoteConfigClient.create();
                long currentTime = System.currentTimeMillis();
                // Inside the 12-hour window, or while a fetch is marked in progress, the callback
                // gets false at once and nothing is fetched.
                if (currentTime - lastFetchTime > INTERVAL) {
                    lastFetchTime = -1;
                    if (!fetching) {
                        fetching = true;
                        AdLoadSuccessListener completeListener = new AdLoadSuccessListener(this, callback);
                        final FetchFailureListener failureListener = new FetchFailureListener(this, callback);
                        FetchConfig config;
                        // Timeouts are given in seconds, 5 in debug builds and 3600 otherwise;
                        // both builds set a 60-second minimum fetch interval.
                        if (AppState.DEBUG) {
                            FetchConfig.Builder builder = new FetchConfig.Builder();
                            builder.setFetchTimeout(5L);  //core阈值5秒
                            builder.setMinimumFetchInterval(60L); //1分钟
                            config = new FetchConfig(builder, null);
                        } else {
                            FetchConfig.Builder builder = new FetchConfig.Builder();
                            builder.setFetchTimeout(60L * 60); //core阈值1小时
                            builder.setMinimumFetchInterval(60L); //1分钟
                            config = new FetchConfig(builder, null);
                        }
                        Tasks.call(remoteConfig.executor, new SettingsUpdateTask(remoteConfig, config));
                        // FetchContinuation runs only if the fetch succeeds; a failure in either
                        // step reaches failureListener, and a full success reaches
                        // completeListener.
                        remoteConfig.fetch()
                                .onSuccessTask(remoteConfig.executor, new FetchContinuation(remoteConfig))
                                .addOnSuccessListener(completeListener)
                                .addOnFailureListener(failureListener);
                    } else if (callback != null) {
                        callback.onComplete(false);
                    }
                } else if (callback != null) {
                    //非获取remoteConfig状态
                    callback.onComplete(false);
                }
            } catch (Throwable th) {
                // Any error during setup reports false and clears fetching, so a later attempt is
                // not blocked by a stale flag.
                th.printStackTrace();
                if (callback != null) {
                    callback.onComplete(false);
                }
                fetching = false;
            }
        }
    }


    /**
     * 获取config，key为空或获取失败时使用默认值
     *
     * @param key          配置的key
     * @param defaultValue 默认值
     * @return config
     */
    public String getString(String key, String defaultValue) {
        // Creates the client lazily if it is still null.
        try {
            if (remoteConfig == null) {
                remoteConfig = RemoteConfigClient.create();
            }
            // A null or empty key skips the lookup and returns defaultValue.
            if (!TextUtils.isEmpty(key)) {
                ConfigValue configValue = remoteConfig.getValue(key);
                // Source 0 means the key has no remote or default value, so defaultValue is used.
                String string = configValue.source == 0 ? defaultValue : configValue.value;
                // A null result, such as source 0 with a null defaultValue, throws; the catch
                // below logs it and the method falls back to defaultValue.
                if (string == null) {
                    throw new IllegalArgumentException(
                            "Value is null, and cannot be converted to the desired type.");
                }
                return string;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return defaultValue;
    }

}
