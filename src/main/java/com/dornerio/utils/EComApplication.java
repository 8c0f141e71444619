package com.dornerio.utils;

import android.app.Application;

/**
 * The application class named in the manifest. It keeps itself in a static field so code
 * without an activity can reach the application context.
 */
public class EComApplication extends Application {

    private static EComApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static EComApplication getInstance() {
        return instance;
    }
}
