package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;

/**
 * Stand-in for Firebase Crashlytics (not served): reported exceptions go to the device log under
 * the tag "Crashlytics"; nothing is sent anywhere. Its core keeps the data-collection setting the
 * app gives it (for the Firebase app made at start).
 */
public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    public final CrashlyticsCore core;

    private FirebaseCrashlytics(FirebaseApp app) {
        core = new CrashlyticsCore(new DataCollectionArbiter(app));
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.core.dataCollectionArbiter.firebaseApp != app) {
            instance = new FirebaseCrashlytics(app);
        }
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", Log.getStackTraceString(throwable));
    }
}
