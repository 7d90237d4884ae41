package com.jalralin.collagemaker;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import unnamed.AppState;
import unnamed.RemoteConfigFetcher;
import unnamed.RemoteConfigManager;
import unnamed.StartupConfigTask;

/**
 * The application: keeps its context and a main-thread handler for code that has none of its
 * own (read as MyApplication.appContext, getAppContext(), handler and mainHandler), and starts
 * the crash-report, remote-config and self-promotion set-up.
 */
public class MyApplication extends Application {
    public static Context appContext;
    public static Handler handler;
    public static Handler mainHandler;
    public static long mainThreadId;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        mainHandler = handler = new Handler(Looper.getMainLooper());
        mainThreadId = Thread.currentThread().getId();
        // The services' start: crash-report settings, then remote config (its flags, and the ad
        // unit ids are taken from it once a fetch succeeded) and the self-promotion config.
        FirebaseApp.initializeApp(this);
        StartupConfigTask.INSTANCE.run();
        RemoteConfigManager.getInstance(success -> AppState.INSTANCE.setRemoteEnabled(success));
        new RemoteConfigFetcher(this).run();
    }
}
