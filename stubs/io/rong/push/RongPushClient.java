// Stand-in for the RongCloud push client: no push server can be had here; it posts no notifications, so it has none to clear.
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    /**
     * The body is empty; the SDK's call cancels the push notifications it has shown.
     */
    public static void clearAllNotifications(Context context) {
    }
}
