package com.jalralin.collagemaker;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application: keeps its context and a main-thread handler for code that has none of its
 * own (read as MyApplication.appContext, getAppContext(), handler and mainHandler).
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
    }
}
