/*
 * One shared instance, registered by AppContext as lifecycle callbacks, pushes each activity when
 * it is created and removes it when it is destroyed; the other callbacks do nothing.
 * currentActivity and finishAllActivity read and empty that stack.
 */
package com.calvoria.ThireteenFriend.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * Keeps the started activities, newest on top, so that they can be finished together.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public Activity currentActivity() {
        // Returns the most recently created activity that is still alive, which is not always the
        // one in front, or null when there is none.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishAllActivity() {
        // Finishes the oldest first. The stack is cleared at once rather than waiting for each
        // onActivityDestroyed, whose remove then finds nothing to take out.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
