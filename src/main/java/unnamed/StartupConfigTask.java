/*
 * Startup work with three steps. First it stores the device's maximum texture size in the "story"
 * preferences if it is not already there. Next it switches Crashlytics data collection on and
 * saves that choice. Last it marks Logger as initialized and debuggable and flushes it. An
 * exception in the preference step is printed, and the Crashlytics and Logger steps still run. The
 * Crashlytics step writes straight into the data collection arbiter while holding its locks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;
import com.jalralin.collagemaker.MyApplication;

public final class StartupConfigTask implements Runnable {

    public static final StartupConfigTask INSTANCE = new StartupConfigTask();

    @Override
    public final void run() {
        SharedPreferences sharedPreferences;
        try {
            Context appContext = MyApplication.getAppContext();
            if (appContext == null) {
                sharedPreferences = MyApplication.getAppContext().getSharedPreferences("story", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "MyApplication.appContext…y\", Context.MODE_PRIVATE)");
            } else {
                sharedPreferences = appContext.getSharedPreferences("story", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…y\", Context.MODE_PRIVATE)");
            }
            // A negative stored value, including the -1 default for a missing key, means the size
            // has not been measured yet. After one successful save, later runs skip the query.
            if (sharedPreferences.getInt("MaxTextureSize", -1) < 0) {
                int intValue = GraphicsUtils.getMaxTextureSize();
                // A zero or negative result is not stored, so a failed query is tried again on the
                // next run.
                if (intValue > 0) {
                    Context context = MyApplication.getAppContext();
                    SharedPreferences sharedPreferences2;
                    if (context == null) {
                        sharedPreferences2 = MyApplication.getAppContext().getSharedPreferences("story", 0);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "MyApplication.appContext…y\", Context.MODE_PRIVATE)");
                    } else {
                        sharedPreferences2 = context.getSharedPreferences("story", 0);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "context.getSharedPrefere…y\", Context.MODE_PRIVATE)");
                    }
                    sharedPreferences2.edit().putInt("MaxTextureSize", intValue).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CrashlyticsCore crashlyticsCore = FirebaseCrashlytics.getInstance().core;
        // Fixed to TRUE, so every null branch below is skipped: the manifest flag is cleared, and
        // the override is set and saved as true.
        Boolean bool = Boolean.TRUE;
        DataCollectionArbiter dataCollectionArbiter = crashlyticsCore.dataCollectionArbiter;
        synchronized (dataCollectionArbiter) {
            if (bool != null) {
                dataCollectionArbiter.setInManifest = false;
            }
            if (bool != null) {
                dataCollectionArbiter.crashlyticsDataCollectionEnabled = bool;
            } else {
                FirebaseApp firebaseApp = dataCollectionArbiter.firebaseApp;
                firebaseApp.checkNotDeleted();
                dataCollectionArbiter.crashlyticsDataCollectionEnabled = dataCollectionArbiter.getDataCollectionValueFromManifest(firebaseApp.applicationContext);
            }
            SharedPreferences.Editor edit = dataCollectionArbiter.sharedPreferences.edit();
            if (bool != null) {
                edit.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                edit.remove("firebase_crashlytics_collection_enabled");
            }
            // commit writes synchronously, so the saved flag is persisted before the task state is
            // updated.
            edit.commit();
            // While collection counts as enabled, the pending task is resolved once so that
            // waiters can proceed. If collection is off after the task was resolved, a fresh
            // unresolved task replaces it, so later waiters wait again.
            synchronized (dataCollectionArbiter.taskLock) {
                if (dataCollectionArbiter.isAutomaticDataCollectionEnabled()) {
                    if (!dataCollectionArbiter.taskResolved) {
                        dataCollectionArbiter.dataCollectionEnabledTask.trySetResult(null);
                        dataCollectionArbiter.taskResolved = true;
                    }
                } else if (dataCollectionArbiter.taskResolved) {
                    dataCollectionArbiter.dataCollectionEnabledTask = new TaskCompletionSource<>();
                    dataCollectionArbiter.taskResolved = false;
                }
            }
        }
        // Because debuggable is set to true just before it is checked, flush runs every time, and
        // deferred is cleared afterwards.
        Logger.initialized = true;
        Logger.debuggable = true;
        Logger instance2 = Logger.getInstance();
        if (Logger.debuggable) {
            instance2.flush();
        }
        Logger.deferred = false;
    }
}
