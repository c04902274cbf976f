/*
 * Drives the app's push receivers and intent service under Robolectric against the stub server,
 * then checks what follows. It covers the stored client id reaching the server, each pushed type
 * starting its screen with its extra, the home's unseen counts rising and falling, the forced
 * logout, and pass-through messages turned into notifications. Pushes go in through push(), which
 * builds a JSON content string, broadcasts it to DemoMessageReceiver and drains the main looper.
 * That drain queues any started activity on the application shadow before the test reads it. setUp
 * fetches the application fresh for each test, since Robolectric gives each test its own.
 */
package com.calvoria.ThireteenFriend;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.DateActivity.DateRecordActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.CommentDetailAddActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.HudongActivity;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.AppVipActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LogAndRegActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.FansActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.NewFriendsActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.activity.WalletActivity.ChongzhiActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.service.DemoIntentService;
import com.calvoria.ThireteenFriend.service.DemoMessageReceiver;
import com.calvoria.ThireteenFriend.service.HuaweiPushRevicer;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.Friends;
import stubserver.PushApi;
import stubserver.Threads;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.idle;
import static com.calvoria.ThireteenFriend.Ui.row;
import static com.calvoria.ThireteenFriend.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push client id reaching the server, pushed messages opening their screens or raising the home's counts, the forced logout. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Starts the stub backend before each test and stops it after; signIn stores a server user as
     * the app's logged-in user.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** A Xiaomi notification message arriving, as the push SDK hands it to the app's receiver. */
    private void push(String type, String orgUrl, String orgId) {
        // Sends passThrough 0; only the home-count test calls the four-argument form with 1.
        push(type, orgUrl, orgId, 0);
    }

    private void push(String type, String orgUrl, String orgId, int passThrough) {
        // The fields are spliced in unescaped, so type, orgUrl and orgId must hold no quote or
        // backslash; empty strings give empty JSON values, as the logout and count tests send.
        String content = "{\"title\":\"t\",\"content\":\"c\",\"type\":\"" + type + "\",\"org_url\":\"" + orgUrl
                + "\",\"org_id\":\"" + orgId + "\"}";
        // Sending the broadcast only queues it; the idle() below runs the receiver on the main
        // looper, so callers can read started activities as soon as push returns.
        app.sendBroadcast(new Intent(app, DemoMessageReceiver.class)
                .putExtra(PushMessageReceiver.EXTRA_KIND, "arrived")
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(content, passThrough, null, null, null)));
        idle();
    }

    @Test
    public void theClientIdReachesTheServerOnceLoggedIn() {
        // signIn writes user_id first, so the client id found on the server can be looked up under
        // this user.
        User user = rule.signIn("13900000001");
        // The app registered its push service when it started; the SDK hands it the client id.
        Intent registration = shadowOf(app).getNextStartedService();
        // getNextStartedService pops the oldest recorded start, so the push service start must be
        // the first one the app recorded.
        assertEquals(DemoIntentService.class.getName(), registration.getComponent().getClassName());
        // Robolectric records started services but never runs them, so the service is created and
        // started here with the recorded intent.
        Robolectric.buildService(DemoIntentService.class, registration).create().startCommand(0, 1);
        final PushApi.ClientIds ids = rule.server.store().area(PushApi.ClientIds.class);
        // The upload answers on another thread; cidFirst turning "1" is the signal waited for
        // before comparing, and waitFor fails the test after 10 s.
        ServerRule.waitFor(() -> "1".equals(PreferencesUtils.getString(app, "cidFirst", "")));
        // The server's id for this user must equal the one the app stored under client_id.
        assertEquals(PreferencesUtils.getString(app, "client_id", ""), ids.of(user));

        // A device token broadcast to HuaweiPushRevicer must replace the server's stored id for
        // the same user.
        app.sendBroadcast(new Intent(app, HuaweiPushRevicer.class).putExtra("device_token", "hw-token-1"));
        ServerRule.waitFor(() -> "hw-token-1".equals(ids.of(user)));
    }

    @Test
    public void eachPushedTypeOpensItsScreen() {
        // The 126 row expects this stored coin count to be passed on as coinNum, so it is set
        // before any push.
        PreferencesUtils.putString(app, "user_coin", "35");
        // Each row holds the pushed type, the expected activity, an extra key to check or null,
        // and its expected value; every push sends the same URL and id 77, so the rows for 121,
        // 122 and 131 to 133 expect them passed through.
        Object[][] table = {
                {"110", HomeFooterActivity.class, "indexType", "0"},
                {"111", NewFriendsActivity.class, null, null},
                {"112", DateRecordActivity.class, null, null},
                {"113", HudongActivity.class, null, null},
                {"114", FansActivity.class, "type", "1"},
                {"121", CommonWebActivity.class, "url", "http://pages.example/a"},
                {"122", CommonWebActivity.class, "url", "http://pages.example/a"},
                {"123", HomeFooterActivity.class, "indexType", "1"},
                {"124", AppVipActivity.class, null, null},
                {"125", CommonWebActivity.class, null, null},
                {"126", ChongzhiActivity.class, "coinNum", "35"},
                {"131", FindDetailActivity.class, "threadId", "77"},
                {"132", CommentDetailAddActivity.class, "comId", "77"},
                {"133", UserHomeActivity.class, "userid", "77"},
        };
        // All rows read one shared queue of started activities, so each push must start exactly
        // one screen or every later row reads the wrong intent.
        for (Object[] row : table) {
            push((String) row[0], "http://pages.example/a", "77");
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(row[0] + " opens", ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            if (row[2] != null) {
                assertEquals(row[0] + " hands on", row[3], started.getStringExtra((String) row[2]));
            }
        }
        // After all 14 pushes nothing else is queued, so no type started a second screen.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
    }

    @Test
    public void theHomeCountsUnseenRequestsAndFansAPushedRequestRaisesItAndOpeningTheListLowersIt() {
        User me = rule.signIn("13900000003");
        Friends friends = rule.server.store().area(Friends.class);
        friends.add(rule.server.store().addUser("13900000004"), me, "hi");
        friends.add(rule.server.store().addUser("13900000005"), me, "hi");
        // Two pending requests to me and one follow of me give the expected 2 on chat_msg_one and
        // 1 on chat_msg_two.
        rule.server.store().area(Threads.class).toggleFollow(rule.server.store().addUser("13900000006"), me);
        ActivityController<HomeFooterActivity> home = Robolectric.buildActivity(HomeFooterActivity.class).setup();
        // Both counts come from the server asynchronously, hence the wait rather than an immediate
        // read.
        ServerRule.waitFor(() -> "2".equals(text(home.get(), R.id.chat_msg_one)) && "1".equals(text(home.get(), R.id.chat_msg_two)));
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.chat_msg_one).getVisibility());

        // The pushed content holds only the type, so the third request is stored on the server
        // first for the count of 3 to come from there.
        friends.add(rule.server.store().addUser("13900000007"), me, "hi");
        push("111", "", "", 1);
        ServerRule.waitFor(() -> "3".equals(text(home.get(), R.id.chat_msg_one)));

        // Home is paused and stopped so that restarting it later runs its resume path, after which
        // the request count must be gone.
        home.pause().stop();
        NewFriendsActivity requests = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        // Waiting for row index 2 means all three requests were shown, which the test expects to
        // clear the request count.
        row(requests.findViewById(R.id.rv_new_friends), 2);
        home.restart().resume();
        // The request badge hides rather than showing 0, while the fans count stays at 1.
        ServerRule.waitFor(() -> home.get().findViewById(R.id.chat_msg_one).getVisibility() == View.GONE);
        assertEquals("1", text(home.get(), R.id.chat_msg_two));
    }

    @Test
    public void typeTenLogsTheUserOutAndKeepsTheClientId() {
        rule.signIn("13900000002");
        // A client id and a nickname are both stored so the logout can be seen clearing one and
        // keeping the other.
        PreferencesUtils.putString(app, "client_id", "cid-1");
        PreferencesUtils.putString(app, "nick_name", "阿明");
        // This open screen must be finished by the logout, checked below with isFinishing.
        Activity open = Robolectric.buildActivity(LogAndRegActivity.class).setup().get();

        push("10", "", "");

        assertEquals(LogAndRegActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(open.isFinishing());
        // user_id ends empty or absent and nick_name is removed outright, while client_id survives
        // the logout.
        assertEquals("", PreferencesUtils.getString(app, "user_id", ""));
        assertNull(PreferencesUtils.getString(app, "nick_name", null));
        assertEquals("cid-1", PreferencesUtils.getString(app, "client_id", ""));
    }

    @Test
    public void aPassThroughMessageShowsANotificationThatOpensItsScreen() {
        // First entry 30 s ago; the next test uses 62 s, and both expect the notification.
        PreferencesUtils.putLong(app, "first_entertime", System.currentTimeMillis() - 30000);
        // Earlier starts, such as the push service started when the app began, are cleared so
        // getNextStartedService below returns the start deliver caused.
        shadowOf(app).clearStartedServices();
        byte[] payload = "{\"title\":\"新的评论\",\"content\":\"有人评论了你\",\"type\":\"132\",\"org_url\":\"\",\"org_id\":\"9\"}"
                .getBytes(StandardCharsets.UTF_8);
        // deliver must return true and record a start of the app's intent service, which the next
        // line runs by hand.
        assertTrue(PushManager.deliver(app, new GTTransmitMessage("task-1", "msg-1", payload), false));
        Robolectric.buildService(DemoIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新的评论", shadowOf(shown.get(0)).getContentTitle());
        // getSavedIntent gives the intent behind the notification's PendingIntent, so the tap
        // target is checked without tapping.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(CommentDetailAddActivity.class.getName(), tap.getComponent().getClassName());
        // The payload's org_id of 9 is passed on as comId, the same mapping as the 132 row of the
        // type table.
        assertEquals("9", tap.getStringExtra("comId"));
    }

    @Test
    public void aPassThroughMessageAMinuteAndTwoSecondsAfterEntryIsShownToo() {
        // 62 s since first entry is past one minute, and the notification must still be shown.
        PreferencesUtils.putLong(app, "first_entertime", System.currentTimeMillis() - 62000);
        shadowOf(app).clearStartedServices();
        byte[] payload = "{\"title\":\"新的评论\",\"content\":\"有人评论了你\",\"type\":\"132\",\"org_url\":\"\",\"org_id\":\"9\"}"
                .getBytes(StandardCharsets.UTF_8);
        assertTrue(PushManager.deliver(app, new GTTransmitMessage("task-2", "msg-2", payload), false));
        Robolectric.buildService(DemoIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
