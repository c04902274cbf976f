package com.calvoria.ThireteenFriend.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;

import com.calvoria.ThireteenFriend.bean.DaoMaster;
import com.calvoria.ThireteenFriend.bean.DaoSession;
import com.calvoria.ThireteenFriend.service.DemoIntentService;

/**
 * The application: a static handle on itself for code that has no Context at hand, and the session
 * of the local database "friends-db" (the friends cache), opened on create.
 */
public class AppContext extends Application {
    private static AppContext instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
        Fresco.initialize(this);
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "friends-db").getWritableDb()).newSession();
    }

    public static AppContext getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
