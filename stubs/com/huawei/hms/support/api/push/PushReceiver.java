// Stand-in for the Huawei HMS push SDK: no push server can be had here; a broadcast (sent only by a test) names the hook in its extras.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    /** Extras: "device_token" (String), "msg_data" (byte[]), "push_state" (boolean) or "event" (an Event name). */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("device_token")) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (extras.containsKey("msg_data")) {
            onPushMsg(context, extras.getByteArray("msg_data"), extras);
        } else if (extras.containsKey("push_state")) {
            onPushState(context, extras.getBoolean("push_state"));
        } else if (extras.containsKey("event")) {
            onEvent(context, Event.valueOf(extras.getString("event")), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
