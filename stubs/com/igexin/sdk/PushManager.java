// Stand-in for the GeTui push SDK: no push server can be had here; the registered service gets a client id made once per install, and a message only when a test calls deliver.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTPushMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private static Class<? extends GTIntentService> serviceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        String clientId = prefs.getString("client_id", null);
        if (clientId == null) {
            // The client id is a random UUID kept in this app's preferences, not one given by the
            // push service. It lasts only until the app's data is cleared.
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }

    /** Starts the service and hands it this install's client id. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        serviceClass = service;
        context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context)));
    }

    /** There is no push server to take the feedback, so it is never sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    /**
     * Test hook: hands the message to the registered service (a notification as arrived, or as
     * clicked). Returns false when no service is registered.
     */
    public static boolean deliver(Context context, GTPushMessage message, boolean clicked) {
        if (serviceClass == null) {
            return false;
        }
        message.setPkgName(context.getPackageName());
        message.setClientId(clientId(context));
        context.startService(new Intent(context, serviceClass).putExtra(GTIntentService.EXTRA_MESSAGE, message)
                .putExtra(GTIntentService.EXTRA_CLICKED, clicked && message instanceof GTNotificationMessage));
        return true;
    }
}
