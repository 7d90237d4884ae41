/*
 * Downloads the update config to the file CloudStoreManager names. On success it stores the
 * current time as lastUpdateConfigTime in the "story" preferences and has the owner read the new
 * config. The owner's updateConfigRunning flag is cleared after the attempt, whether downloadFile
 * returns true or false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralin.collagemaker.MyApplication;

public final class ConfigUpdateTask implements Runnable {
    public final CloudStoreManager owner;

    @Override
    public final void run() {
        FileDownloader downloader = FileDownloader.instance;
        DownloadPaths paths = DownloadPaths.INSTANCE;
        String path = CloudStoreManager.Companion.getUpdateConfigFile().getAbsolutePath();
        if (downloader.downloadFile(DownloadPaths.updateConfigPath, path)) {
            Context context = CloudStoreManager.appContext;
            long timestamp = System.currentTimeMillis();
            SharedPreferences preferences;
            // Without CloudStoreManager.appContext, the application context from MyApplication is
            // used instead.
            if (context == null) {
                preferences = MyApplication.getAppContext().getSharedPreferences("story", Context.MODE_PRIVATE);
            } else {
                preferences = context.getSharedPreferences("story", Context.MODE_PRIVATE);
            }
            preferences
                    .edit()
                    .putLong("lastUpdateConfigTime", timestamp)
                    .apply();
            // readUpdateConfig runs only after a download that returned true, so it reads the
            // freshly written file.
            this.owner.readUpdateConfig();
        }

        owner.updateConfigRunning.set(false);
    }

    public ConfigUpdateTask(CloudStoreManager owner) {
        this.owner = owner;
    }
}
