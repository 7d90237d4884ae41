package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigUpdateTask implements Runnable {
    public final CloudStoreManager owner;

    @Override
    public final void run() {
        FileDownloader downloader = FileDownloader.INSTANCE;
        DownloadPaths paths = DownloadPaths.INSTANCE;
        String path = CloudStoreManager.Companion.getUpdateConfigFile(CloudStoreManager.configFileSource).getAbsolutePath();
        mp1.e(path, "updateConfigFile.absolutePath");
        if (downloader.downloadFile(DownloadPaths.updateConfigPath, path)) {
            Context context = CloudStoreManager.appContext;
            long timestamp = System.currentTimeMillis();
            SharedPreferences preferences;
            if (context == null) {
                preferences = AppUtils.getPreferences("story", Context.MODE_PRIVATE,
                        "MyApplication.appContext\u2026y\", Context.MODE_PRIVATE)");
            } else {
                preferences = context.getSharedPreferences("story", Context.MODE_PRIVATE);
                mp1.e(preferences, "context.getSharedPrefere\u2026y\", Context.MODE_PRIVATE)");
            }
            preferences
                    .edit()
                    .putLong("lastUpdateConfigTime", timestamp)
                    .apply();
            CloudStoreManager.readUpdateConfig(this.owner);
        }

        owner.updateConfigRunning.set(false);
    }

    public ConfigUpdateTask(CloudStoreManager owner) {
        this.owner = owner;
    }
}
