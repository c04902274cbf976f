// Stand-in for the Xiaomi push SDK: no push server can be had here; a broadcast (sent only by a test) names the hook and carries the message.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** Extra naming the hook: pass_through, arrived, clicked, command or register. */
    public static final String EXTRA_KIND = "key_kind";
    /** Extra holding the MiPushMessage or MiPushCommandMessage. */
    public static final String EXTRA_MESSAGE = "key_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            if ("arrived".equals(kind)) {
                onNotificationMessageArrived(context, (MiPushMessage) message);
            } else if ("clicked".equals(kind)) {
                onNotificationMessageClicked(context, (MiPushMessage) message);
            } else {
                onReceivePassThroughMessage(context, (MiPushMessage) message);
            }
        } else if (message instanceof MiPushCommandMessage) {
            if ("register".equals(kind)) {
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
            } else {
                onCommandResult(context, (MiPushCommandMessage) message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
