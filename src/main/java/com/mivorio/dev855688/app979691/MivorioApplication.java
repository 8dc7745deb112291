/*
 * Stores the Application in a static field from onCreate onward, so helpers without a context can
 * reach it; getInstance returns null before then.
 */
package com.mivorio.dev855688.app979691;

import android.app.Application;

/**
 * The manifest's application class; it is reachable from code that has no context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
