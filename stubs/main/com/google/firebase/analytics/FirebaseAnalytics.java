package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served): events the app logs go to the device log under
 * the tag "FirebaseAnalytics"; nothing is sent anywhere.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The measurement SDK inside, as the app's obfuscated callers reach it: a.zzg(name, params) logs an event. */
    public final Measurement a = new Measurement();

    public static final class Measurement {
        public void zzg(String name, Bundle params) {
            Log.i("FirebaseAnalytics", name + " " + params);
        }
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    /** An event logged by a library on the app's behalf, under its origin ("auto", "clx"...). */
    public void logEvent(String origin, String name, Bundle params) {
        Log.i("FirebaseAnalytics", origin + " " + name + " " + params);
    }
}
