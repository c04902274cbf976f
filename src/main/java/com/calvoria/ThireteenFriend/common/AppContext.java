package com.calvoria.ThireteenFriend.common;

import android.app.Application;

/**
 * The application: a static handle on itself for code that has no Context at hand.
 */
public class AppContext extends Application {
    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
    }

    public static AppContext getInstance() {
        return instance;
    }
}
