package com.calvoria.ThireteenFriend;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserPhotoActivity;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Follows;
import stubserver.Friends;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles, friend requests, fans and follows, friend search and chat, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** ButterKnife ignores a second click until the main looper has run. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void toastIs(final String text) {
        ServerRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private User other(String phone) {
        User user = rule.server.store().addUser(phone);
        user.nickname = "n" + phone;
        user.sex = "2";
        user.birthday = "1996-02-02";
        return user;
    }

    /** The profile screen binds the voice player service, which Robolectric leaves unbound otherwise. */
    private static UserHomeActivity open(User user) {
        VoicePlayServiceAdd player = Robolectric.setupService(VoicePlayServiceAdd.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VoicePlayServiceAdd.class), player.onBind(new Intent()));
        return Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("userid", user.idText())).setup().get();
    }

    private UserHomeActivity profile(User user) {
        UserHomeActivity home = open(user);
        ServerRule.waitFor(() -> user.username.equals(((TextView) home.findViewById(R.id.user_love_code)).getText().toString()));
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
        assertEquals("7s", ((TextView) home.findViewById(R.id.user_vocie_time)).getText().toString());

        click(home.findViewById(R.id.ll_photo_container));
        assertEquals(UserPhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        click(home.findViewById(R.id.rl_follow));
        toastIs("关注成功!");
        assertTrue(rule.server.store().area(Follows.class).follows(me, she));

        click(home.findViewById(R.id.toolbar_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.add_blacklist));
        toastIs("加入黑名单成功!");
        assertTrue(rule.server.store().area(Friends.class).blocks(me, she));
    }

    @Test
    public void aBannedUsersProfileShowsTheBanNotice() {
        rule.signIn("13900000003");
        User banned = other("13900000004");
        banned.banned = true;
        UserHomeActivity home = open(banned);
        ServerRule.waitFor(() -> home.findViewById(R.id.fenghao_state).getVisibility() == View.VISIBLE);
    }
}
