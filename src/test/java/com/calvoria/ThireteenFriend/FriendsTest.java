/*
 * Drives the app's profile, friend-request, chat, fans and search screens under Robolectric,
 * against a stub server held by the ServerRule JUnit rule. Each test signs a user in and seeds
 * other users and relations straight into the server's store through area(...). It then opens
 * activities with Robolectric.buildActivity, taps through them with the Ui helpers, and checks
 * both what the screen shows and what the store holds. Replies that arrive asynchronously are
 * awaited with ServerRule.waitFor on a condition. actAs changes the acting user partway through a
 * test, so a single test can play both sides of a friend request. The chat tests connect to RongIM
 * first and read conversations and messages back from RongIMClient.
 */
package com.calvoria.ThireteenFriend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.AddFriendActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.FansActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.NewDetailActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.NewFriendsActivity;
import com.calvoria.ThireteenFriend.activity.RongChat.ChatActivity;
import com.calvoria.ThireteenFriend.activity.RongChat.ChatDetaiActivity;
import com.calvoria.ThireteenFriend.activity.SearchActivity.SearchFriActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.fragment.CustomConversationListFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserPhotoActivity;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;

import com.umeng.socialize.ShareAction;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.BlacklistApi;
import stubserver.FriendApi;
import stubserver.Friends;
import stubserver.Threads;
import stubserver.User;

import static com.calvoria.ThireteenFriend.ServerRule.actAs;
import static com.calvoria.ThireteenFriend.Ui.click;
import static com.calvoria.ThireteenFriend.Ui.idle;
import static com.calvoria.ThireteenFriend.Ui.nextNow;
import static com.calvoria.ThireteenFriend.Ui.row;
import static com.calvoria.ThireteenFriend.Ui.text;
import static com.calvoria.ThireteenFriend.Ui.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles, friend requests, fans and follows, friend search and chat, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Adds a user to the store under the given phone and fills in a nickname built from that
     * phone, plus a sex and a birthday, so the screens have values to show and compare. For
     * example, phone 13900000002 gives the nickname n13900000002.
     */
    private User other(String phone) {
        User user = rule.server.store().addUser(phone);
        user.nickname = "n" + phone;
        user.sex = "2";
        user.birthday = "1996-02-02";
        return user;
    }

    /** The profile screen binds the voice player service, which Robolectric leaves unbound otherwise. */
    private static UserHomeActivity open(User user) {
        // Creates the service through Robolectric and registers its binder under the service's
        // component name. A bindService call made by the profile screen then receives this
        // instance's onBind result.
        VoicePlayServiceAdd player = Robolectric.setupService(VoicePlayServiceAdd.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VoicePlayServiceAdd.class), player.onBind(new Intent()));
        // setup() carries the activity through create, start and resume. The profile id is passed
        // as text under the "userid" extra.
        return Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("userid", user.idText())).setup().get();
    }

    private UserHomeActivity profile(User user) {
        UserHomeActivity home = open(user);
        // The love-code field showing the user's username is taken as the sign that the profile
        // has loaded. Every test that inspects a normal profile goes through this wait.
        ServerRule.waitFor(() -> home.findViewById(R.id.user_love_code) != null
                && user.username.equals(((TextView) home.findViewById(R.id.user_love_code)).getText().toString()));
        return home;
    }

    @Test
    public void aProfileShowsPhotosAndVoiceAndIsFollowedAndBlocked() {
        User me = rule.signIn("13900000001");
        User she = other("13900000002");
        she.photos.add("http://127.0.0.1/files/a.png");
        she.voicePath = "http://127.0.0.1/files/v.mp4";
        she.voiceDuration = "7";
        UserHomeActivity home = profile(she);
        // The duration is stored as "7" and shown with an s after it, so the expected text is
        // "7s".
        assertEquals("7s", ((TextView) home.findViewById(R.id.user_vocie_time)).getText().toString());

        click(home.findViewById(R.id.ll_photo_container));
        // Tapping the photo strip must start the photo screen as the next activity.
        nextNow(home, UserPhotoActivity.class);

        click(home.findViewById(R.id.rl_follow));
        toastIs("关注成功!");
        // The follow is checked in the server's store, not only through the toast.
        assertTrue(rule.server.store().area(Threads.class).follows(me, she.id));

        // The menu's sheet is built once the friendship request answers; a tap before then finds none.
        ServerRule.waitFor(() -> ReflectionHelpers.getField(home, "dialog") != null);
        click(home.findViewById(R.id.toolbar_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.add_blacklist));
        toastIs("加入黑名单成功!");
        // Blocking is confirmed by the blacklist area of the store, which keys both users by their
        // id text.
        assertTrue(rule.server.store().area(BlacklistApi.Blacklists.class).has(me.idText(), she.idText()));
    }

    @Test
    public void aBannedUsersProfileShowsTheBanNotice() {
        rule.signIn("13900000003");
        User banned = other("13900000004");
        banned.banned = true;
        UserHomeActivity home = open(banned);
        // This waits only for the ban notice to become visible. It does not wait on the username
        // field that profile() waits on.
        ServerRule.waitFor(() -> home.findViewById(R.id.fenghao_state).getVisibility() == View.VISIBLE);
    }

    /**
     * Gives a user an avatar, an address and one life photo. Both tests that send a friend request
     * call this on the sender before asking.
     */
    private static void completeProfile(User user) {
        user.avatar = "http://127.0.0.1/files/me.png";
        user.address = "北京";
        user.photos.add("http://127.0.0.1/files/life.png");
    }

    @Test
    public void aFriendRequestIsSentFromTheProfileAndAcceptedAndBothSeeIt() {
        User me = rule.signIn("13900000005");
        completeProfile(me);
        User she = other("13900000006");
        UserHomeActivity home = profile(she);
        click(home.findViewById(R.id.rl_chat));
        // Because the two users are not friends, the chat button brings up a rules dialog.
        // Accepting it leads to the add-friend screen.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rule_accept) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rule_accept));
        // Robolectric records a started activity but does not launch it, so the intent is captured
        // here and the add-friend screen is built from it by hand.
        Intent add = nextNow(home, AddFriendActivity.class);

        AddFriendActivity ask = Robolectric.buildActivity(AddFriendActivity.class, add).setup().get();
        ServerRule.waitFor(() -> she.nickname.equals(((TextView) ask.findViewById(R.id.ask_name)).getText().toString()));
        click(ask.findViewById(R.id.send_friend_btn));
        // The toast is read straight away with no wait, which shows that an empty greeting is
        // rejected on the device before any request is made.
        assertEquals("打招呼内容不能为空哦!", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_new_content)).setText("你好呀");
        click(ask.findViewById(R.id.send_friend_btn));
        // The screen finishes once the send succeeds, and only after that is the pending request
        // looked up in the store.
        ServerRule.waitFor(ask::isFinishing);
        Friends friends = rule.server.store().area(Friends.class);
        assertEquals("你好呀", friends.waiting(me, she).content);

        // From here on the app acts as the receiver, so the requests screen that opens next shows
        // the request she received.
        actAs(she);
        NewFriendsActivity theirs = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        RecyclerView requests = theirs.findViewById(R.id.rv_new_friends);
        // Row 0 is the only request, and tapping its new_state control accepts it.
        click(row(requests, 0).findViewById(R.id.new_state));
        ServerRule.waitFor(() -> friends.areFriends(me, she) && "您已接受".equals(text(row(requests, 0), R.id.tv_new_state)));
        // A rebound row still shows the accepted state, not the accept button.
        requests.getAdapter().notifyDataSetChanged();
        // This waits until the rebind's layout pass has run, so that row 0 shows the rebound data
        // before its visibility is read.
        ServerRule.waitFor(() -> !requests.isLayoutRequested());
        assertEquals(View.GONE, row(requests, 0).findViewById(R.id.new_state).getVisibility());

        actAs(me);
        NewFriendsActivity mine = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        // The sender's own list shows the same request seen from the other side, with different
        // state text.
        TextView state = (TextView) row((RecyclerView) mine.findViewById(R.id.rv_new_friends), 0).findViewById(R.id.tv_new_state);
        assertEquals("对方已接受", state.getText().toString());
    }

    @Test
    public void aRequestIsRepliedToThenRefused() {
        User me = rule.signIn("13900000007");
        User he = other("13900000008");
        // The request is seeded from he to me directly in the store. Its fields are then passed to
        // the detail screen as intent extras.
        Friends.Request request = rule.server.store().area(Friends.class).add(he, me, "认识一下");
        Intent open = new Intent().putExtra("newFriUserId", he.idText()).putExtra("newFriId", String.valueOf(request.id))
                .putExtra("newFriAvatar", "").putExtra("newFriVip", "0").putExtra("newFriName", he.nickname)
                .putExtra("newFriSex", he.sex).putExtra("newFriAge", "30").putExtra("newFriLoc", "").putExtra("newFriState", "1");
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, open).setup().get();
        // The click waits until the reply button has a click listener attached.
        ServerRule.waitFor(() -> shadowOf((View) detail.findViewById(R.id.reply_btn)).getOnClickListener() != null);
        click(detail.findViewById(R.id.reply_btn));
        // The reply box is a popup window rather than a dialog, so it is reached through the
        // application's latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edt_comment)).setText("这是一段超过十五个字的回复内容不会被发送");
        click(pop.findViewById(R.id.tv_send));
        // A reply over the length limit is refused on the device with a toast before anything is
        // sent.
        assertEquals("回复内容不能大于15个字符", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.edt_comment)).setText("你好");
        click(pop.findViewById(R.id.tv_send));
        toastIs("回复成功!");
        // Index 1 of the first recorded entry holds the reply text.
        assertEquals("你好", request.words.get(0)[1]);

        click(detail.findViewById(R.id.refuse));
        ServerRule.waitFor(detail::isFinishing);
        // The request's status is read from the refusing user's side and compared as a string.
        assertEquals("6", request.statusFor(me));
    }

    /** The conversation screen's input and its send button (the IM stand-in's view). */
    private static void sendText(ChatActivity chat, String text) {
        // A breadth-first walk over the view tree starting at the decor view. The list serves as
        // the queue and grows while the index moves forward, so each view is visited once. If
        // several EditTexts exist, the last one found is used, and the send button is matched by
        // its label.
        List<View> views = new ArrayList<>();
        views.add(chat.getWindow().getDecorView());
        EditText input = null;
        Button send = null;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof EditText) {
                input = (EditText) view;
            } else if (view instanceof Button && "发送".contentEquals(((Button) view).getText())) {
                send = (Button) view;
            } else if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        // If either view was not found, input or send is still null here and the test fails with
        // an exception.
        input.setText(text);
        click(send);
    }

    private static ChatActivity chatFrom(Activity screen) {
        // Starting a chat sends an intent whose data URI has the rong scheme. The test checks that
        // scheme and then builds ChatActivity from the same intent.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("rong", open.getData().getScheme());
        return Robolectric.buildActivity(ChatActivity.class, open).setup().get();
    }

    private static void connect(User user) {
        // The callbacks ignore the outcome. Later reads from RongIMClient show whether the
        // messages actually went through.
        RongIM.connect(user.idText(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        idle();
    }

    @Test
    public void aChatStartsFromAFriendsProfileAndItsSettingsPinClearAndDeleteTheFriend() {
        User me = rule.signIn("13900000009");
        connect(me);
        User she = other("13900000010");
        Friends friends = rule.server.store().area(Friends.class);
        // With the two already friends, the same rl_chat tap opens a conversation, instead of the
        // rules dialog seen in the friend-request test.
        friends.befriend(me, she);
        UserHomeActivity home = profile(she);
        click(home.findViewById(R.id.rl_chat));
        ChatActivity chat = chatFrom(home);
        sendText(chat, "晚上好");
        Conversation conversation = RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, she.idText());
        // The sent text is read back from RongIMClient's copy of the private conversation, not
        // from the chat screen.
        assertEquals("晚上好", ((TextMessage) conversation.getLatestMessage().getContent()).getContent());

        HomeFooterActivity main = Robolectric.buildActivity(HomeFooterActivity.class).setup().get();
        ((CommonTabLayout) main.findViewById(R.id.tab_bottom)).setCurrentTab(3);
        // After switching to tab 3, the loop below searches the fragment manager for the
        // conversation list fragment and takes its view as the list.
        idle();
        ListView list = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof CustomConversationListFragment) {
                list = (ListView) page.getView();
            }
        }
        // This list's adapter yields strings, and the first item must contain the text sent last.
        assertTrue(((String) list.getAdapter().getItem(0)).contains("晚上好"));

        click(chat.findViewById(R.id.toolbar_more));
        Intent settings = shadowOf(chat).getNextStartedActivity();
        // The settings screen is opened from the chat's more button with the other user's id in
        // the "userId" extra.
        assertEquals(she.idText(), settings.getStringExtra("userId"));
        ChatDetaiActivity detail = Robolectric.buildActivity(ChatDetaiActivity.class, settings).setup().get();
        ServerRule.waitFor(() -> she.nickname.equals(((TextView) detail.findViewById(R.id.chatdetail_name)).getText().toString()));
        ((CompoundButton) detail.findViewById(R.id.sw_addtop)).setChecked(true);
        idle();
        // Pinning is checked on the conversation held by RongIMClient, not on the switch.
        assertTrue(RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, she.idText()).isTop());

        click(detail.findViewById(R.id.ll_clearchat_container));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toastIs("清空历史记录成功!");
        assertTrue(RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, she.idText()).isEmpty());

        click(detail.findViewById(R.id.del_fri));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the friend is confirmed by the store no longer recording a friendship between
        // the two users.
        ServerRule.waitFor(() -> !friends.areFriends(me, she));
    }

    @Test
    public void theSupportChatPostsToTheServerAndAnswersInTheConversation() {
        User me = rule.signIn("13900000011");
        connect(me);
        // The is_consult preference is set to an empty string before the home screen is built.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "is_consult", "");
        HomeFooterActivity main = Robolectric.buildActivity(HomeFooterActivity.class).setup().get();
        RongIM.getInstance().startConversation(main, Conversation.ConversationType.PRIVATE, "105619", "客服");
        // startConversation sends out a rong-scheme intent, which chatFrom turns into the chat
        // screen.
        ChatActivity chat = chatFrom(main);
        sendText(chat, "101");
        List<String[]> inbox = rule.server.store().area(FriendApi.SupportInbox.class).messages;
        ServerRule.waitFor(() -> !inbox.isEmpty());
        // The wait ends as soon as the first post reaches the inbox, and index 1 of that entry is
        // the posted text.
        assertEquals("101", inbox.get(0)[1]);
        Message answer = RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "105619").getLatestMessage();
        // The server's answer arrives in the same conversation as an information notification, and
        // its message text is what gets compared.
        assertEquals("福利内容", ((InformationNotificationMessage) answer.getContent()).getMessage());

        // The message shows as sent before it is posted, so a failed post is told.
        rule.server.stop();
        sendText(chat, "在吗");
        // String.valueOf turns a missing toast into "null", so startsWith does not throw while the
        // wait keeps polling.
        ServerRule.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发送异常"));
    }

    /**
     * Gathers the header text of every pager fragment that has an all_follow_num view. Pages whose
     * view does not exist yet are skipped, so the result grows as the pager creates pages.
     */
    private static List<String> headers(FansActivity lists) {
        List<String> shown = new ArrayList<>();
        for (Fragment page : lists.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().findViewById(R.id.all_follow_num) != null) {
                shown.add(((TextView) page.getView().findViewById(R.id.all_follow_num)).getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void fansAndFollowsAreListedAndFriendsFoundByName() {
        User me = rule.signIn("13900000012");
        User fan = other("13900000013");
        User idol = other("13900000014");
        Threads follows = rule.server.store().area(Threads.class);
        follows.toggleFollow(fan, me);
        follows.toggleFollow(me, idol);
        FansActivity lists = Robolectric.buildActivity(FansActivity.class, new Intent().putExtra("type", "1")).setup().get();
        ServerRule.waitFor(() -> headers(lists).contains("全部粉丝:(1)"));
        ((ViewPager) lists.findViewById(R.id.vp_fans_container)).setCurrentItem(0);
        // The fans header is awaited first. Then page 0 is selected and its follows header is
        // awaited.
        ServerRule.waitFor(() -> headers(lists).contains("全部关注(1)"));

        rule.server.store().area(Friends.class).befriend(me, fan);
        // The home screen fills the friends cache that the search reads.
        Robolectric.buildActivity(HomeFooterActivity.class).setup();
        SearchFriActivity search = Robolectric.buildActivity(SearchFriActivity.class).setup().get();
        click(search.findViewById(R.id.tv_cancle));
        // tv_cancle acts as the search button here. With no keyword typed, it only shows a toast.
        assertEquals("搜索关键词不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText(fan.nickname.substring(3));
        RecyclerView found = (RecyclerView) search.findViewById(R.id.rv_search_user);
        // The click sits inside the wait, so the search is repeated until exactly one row appears.
        ServerRule.waitFor(() -> {
            click(search.findViewById(R.id.tv_cancle));
            return found.getAdapter().getItemCount() == 1;
        });
        TextView name = (TextView) row(found, 0).findViewById(R.id.friend_name);
        assertEquals(fan.nickname, name.getText().toString());
    }

    @Test
    public void overTheDailyLimitAShareEarnsOneMoreRequest() {
        User me = rule.signIn("13900000015");
        completeProfile(me);
        Friends friends = rule.server.store().area(Friends.class);
        // Seeds three pending requests from the sender, to users with phones 13900000020 through
        // 13900000022, before the fourth request is tried.
        for (int i = 0; i < 3; i++) {
            friends.add(me, other("1390000002" + i), "hi");
        }
        User she = other("13900000016");
        AddFriendActivity ask = Robolectric.buildActivity(AddFriendActivity.class, new Intent().putExtra("userId", she.idText())).setup().get();
        ServerRule.waitFor(() -> she.nickname.equals(((TextView) ask.findViewById(R.id.ask_name)).getText().toString()));
        ((EditText) ask.findViewById(R.id.et_new_content)).setText("你好");
        click(ask.findViewById(R.id.send_friend_btn));
        // At the limit, sending brings up a share dialog instead of sending the request.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin) != null);
        // Sets the next share to report success before the share button is tapped.
        ShareAction.succeedNextShare();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin));
        toastIs("分享成功，获得好友申请一次!");
        // After the share reward, the same send goes through and the screen finishes.
        click(ask.findViewById(R.id.send_friend_btn));
        ServerRule.waitFor(ask::isFinishing);
        assertEquals("你好", friends.waiting(me, she).content);
    }
}
