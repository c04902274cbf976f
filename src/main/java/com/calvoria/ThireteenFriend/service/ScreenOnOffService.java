/*
 * Lives from onCreate to onDestroy. The receiver is registered in the first and unregistered in
 * the second, so ScreenOffEvent is posted only while the service is running.
 */
package com.calvoria.ThireteenFriend.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.calvoria.ThireteenFriend.event.ScreenOffEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Watches the screen while a recording screen is open: the screen-off broadcast reaches only
 * receivers registered in code, so this service holds one and posts a ScreenOffEvent for each.
 */
public class ScreenOnOffService extends Service {
    /**
     * A single receiver instance is kept so that the same object can be unregistered later.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only screen-off, and this check keeps any other action from
            // posting.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                EventBus.getDefault().post(new ScreenOffEvent());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it is not restarted; the screen watch ends until it is
        // started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service can only be started and stopped.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the service's context goes away; a missed unregister would leave the
        // receiver registered.
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }
}
