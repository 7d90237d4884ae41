package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the Firebase app (not served): the application context the Firebase stand-ins
 * read. The app makes it at start (MyApplication); each call makes it anew, as a new process would.
 */
public final class FirebaseApp {
    private static FirebaseApp instance;

    public final Context applicationContext;

    private FirebaseApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    /** A Firebase app is never deleted here. */
    public void checkNotDeleted() {
    }
}
