/*
 * Runs once per process, before any activity. onCreate stores the instance and hooks AppManager
 * into every activity's lifecycle. It then starts the push service, image loading and the local
 * database. Last, it wires the IM listeners, message templates and input-bar plugins. getInstance
 * and getDaoSession then expose the results to code anywhere in the app.
 */
package com.calvoria.ThireteenFriend.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;

import com.calvoria.ThireteenFriend.bean.DaoMaster;
import com.calvoria.ThireteenFriend.bean.DaoSession;
import com.calvoria.ThireteenFriend.event.MySendMessageListener;
import com.calvoria.ThireteenFriend.listener.MyConnectionStatusListener;
import com.calvoria.ThireteenFriend.listener.RongRecMsgListener;
import com.calvoria.ThireteenFriend.service.DemoIntentService;
import com.calvoria.ThireteenFriend.ui.RongMessage.DeleteFriMsgReceive;
import com.calvoria.ThireteenFriend.ui.RongMessage.TipOneMessageReceive;
import com.calvoria.ThireteenFriend.ui.RongPlugin.MyExtensionModule;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * The application: a static handle on itself for code that has no Context at hand, and the session
 * of the local database "friends-db" (the friends cache), opened on create. It also sets up the IM
 * side: the send, receive and connection listeners, the custom message templates and the input
 * bar's plugins.
 */
public class AppContext extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static AppContext instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered before any activity is created, so AppManager's stack sees every screen from
        // the first one on.
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
        Fresco.initialize(this);
        // Opens the database synchronously on the main thread. DevOpenHelper drops and recreates
        // all tables when the schema version rises, so the friends cache starts empty after such
        // an upgrade.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "friends-db").getWritableDb()).newSession();
        RongIM.getInstance().setSendMessageListener(new MySendMessageListener(this));
        RongIM.setOnReceiveMessageListener(new RongRecMsgListener());
        RongIM.setConnectionStatusListener(new MyConnectionStatusListener(this));
        // Both custom templates are registered at start-up, ahead of any message of those kinds
        // being shown.
        RongIM.registerMessageTemplate(new TipOneMessageReceive());
        RongIM.registerMessageTemplate(new DeleteFriMsgReceive());
        setExtensionModule();
    }

    /** The input bar shows MyExtensionModule's plugins in place of the default module's. */
    private void setExtensionModule() {
        // Checks every registered module, so each DefaultExtensionModule found is removed, not
        // only the first one.
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            if (module instanceof DefaultExtensionModule) {
                RongExtensionManager.getInstance().unregisterExtensionModule(module);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
    }

    public static AppContext getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
