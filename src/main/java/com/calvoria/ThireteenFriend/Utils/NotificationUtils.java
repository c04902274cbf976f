/*
 * Each instance fetches the notification manager and, on Android O and later, registers the
 * high-importance "push" channel before anything is posted. sendNotification maps the push type to
 * an Intent and wraps it in a PendingIntent with its own request code. It then posts under that
 * same id, so each message becomes a separate notification.
 */
package com.calvoria.ThireteenFriend.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.DateActivity.DateRecordActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.CommentDetailAddActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.HudongActivity;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.AppVipActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.FansActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.NewFriendsActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.activity.WalletActivity.ChongzhiActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;

/**
 * Shows a pushed message as a notification. Tapping it opens the screen its type names, the same
 * screens the Xiaomi receiver opens for a notification message.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "push";

    private Context context;
    private NotificationManager manager;

    public NotificationUtils(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel id that already exists does not add a second channel, so every
            // new instance can run this.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void sendNotification(String type, String title, String content, String orgId, String orgUrl) {
        Intent intent = getIntent(type, orgId, orgUrl);
        // This flag is needed because the PendingIntent may start the activity from outside any
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The shared counter gives every notification a new id and request code. If a request code
        // were reused with FLAG_UPDATE_CURRENT, the extras of an earlier pending intent for the
        // same screen could be overwritten.
        int id = CommonUtils.notifyId++;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23 onward. It stops the receiving side from altering the
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        // DEFAULT_ALL turns on the default sound, vibration and lights. On Android O and later,
        // the channel's importance decides instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.thirlogo)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    /**
     * type 110:首页，111：新朋友，112：约会，113：发现，114：粉丝，121、122：org_url 网页，123：我的，
     * 124：VIP，125：关于，126：充值，131：动态详情，132：评论，133：用户主页; any other type opens the app.
     */
    private Intent getIntent(String type, String orgId, String orgUrl) {
        // type must not be null, because a switch on a null String throws NullPointerException.
        switch (type) {
            case "110":
                return new Intent(context, HomeFooterActivity.class).putExtra("indexType", "0");
            case "111":
                return new Intent(context, NewFriendsActivity.class);
            case "112":
                return new Intent(context, DateRecordActivity.class);
            case "113":
                return new Intent(context, HudongActivity.class);
            case "114":
                return new Intent(context, FansActivity.class).putExtra("type", "1");
            case "121":
            case "122":
                // orgUrl is passed through as it is, so a null or empty link reaches
                // CommonWebActivity unchanged.
                return new Intent(context, CommonWebActivity.class).putExtra("url", orgUrl);
            case "123":
                return new Intent(context, HomeFooterActivity.class).putExtra("indexType", "1");
            case "124":
                return new Intent(context, AppVipActivity.class);
            case "125":
                // The link carries the current version name as a query parameter.
                return new Intent(context, CommonWebActivity.class).putExtra("url", "http://appweb.example/app-web/about?v=" + CommonUtils.getAppVersionName(context));
            case "126":
                // The coin count is read from preferences when the notification is built, not when
                // it is tapped.
                return new Intent(context, ChongzhiActivity.class).putExtra("coinNum", PreferencesUtils.getString(context, "user_coin", "0"));
            case "131":
                // Types 131 to 133 pass orgId under a different extra key for each screen:
                // threadId, comId and userid.
                return new Intent(context, FindDetailActivity.class).putExtra("threadId", orgId);
            case "132":
                return new Intent(context, CommentDetailAddActivity.class).putExtra("comId", orgId);
            case "133":
                return new Intent(context, UserHomeActivity.class).putExtra("userid", orgId);
            default:
                // Unknown types fall back to the app's launch intent. If the package has none, an
                // empty Intent is used.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                return launch != null ? launch : new Intent();
        }
    }
}
