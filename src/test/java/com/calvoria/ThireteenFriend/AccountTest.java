/*
 * Robolectric tests that drive the sign-up, login, password reset, zone picker and splash screens
 * against a stub server held by ServerRule. Each test sets up users in the server's store, types
 * into and clicks real activities through the Ui helpers, and checks both the toasts and the
 * resulting server and preference state. codeSentTo and logIn wrap the code-request and login
 * steps that several tests share.
 */
package com.calvoria.ThireteenFriend;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.CountryActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LoginActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.RegActivity;
import com.calvoria.ThireteenFriend.activity.RecFollowActivity;
import com.calvoria.ThireteenFriend.activity.SplashActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.fragment.MineFragment;
import com.calvoria.ThireteenFriend.ui.smssdk.CountryListView;

import io.rong.imlib.RongIMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.SmsCodes;
import stubserver.Threads;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.click;
import static com.calvoria.ThireteenFriend.Ui.follow;
import static com.calvoria.ThireteenFriend.Ui.fragment;
import static com.calvoria.ThireteenFriend.Ui.launch;
import static com.calvoria.ThireteenFriend.Ui.next;
import static com.calvoria.ThireteenFriend.Ui.row;
import static com.calvoria.ThireteenFriend.Ui.text;
import static com.calvoria.ThireteenFriend.Ui.toastIs;
import static com.calvoria.ThireteenFriend.Ui.type;
import static com.calvoria.ThireteenFriend.Ui.withText;
import static com.calvoria.ThireteenFriend.Ui.zoomEnds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register through the recommended follows, log in, recover a password, pick the zone and the splash ad, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Requests a code for the phone on reg, waits for the "sent" toast, and returns the last code
     * the stub server stored for that number.
     */
    private String codeSentTo(final String phone, Activity reg) {
        type(reg, R.id.edt_phone, phone);
        click(reg, R.id.tv_send_code);
        toastIs("验证码已发送");
        return rule.server.store().area(SmsCodes.class).last(phone);
    }

    private Intent logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, password);
        click(login, R.id.iv_login);
        // Returns the intent that login started, which next checks is aimed at HomeFooterActivity.
        return next(login, HomeFooterActivity.class);
    }

    @Test
    public void registerWithTheSentCodeSignsInThroughTheRecommendedFollowsToHome() {
        User a = rule.server.store().addUser("13800000011");
        a.nickname = "甲";
        a.sex = "2";
        User b = rule.server.store().addUser("13800000012");
        b.nickname = "乙";
        b.sex = "1";
        // b is marked as seen 1000 ms before a; the follow check below expects a in the first row.
        b.lastSeen = a.lastSeen - 1000;
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, new Intent().putExtra("regType", "0")).setup().get();
        // Sending a code while the phone field is empty is refused.
        click(reg, R.id.tv_send_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        String code = codeSentTo("13800000001", reg);
        type(reg, R.id.edt_nickname, "阿明");
        type(reg, R.id.edt_birthday, "1995-05-05");
        type(reg, R.id.edt_pwd, "secret1");
        // Picks a code that differs from the sent one: "111111" if the sent code is "000000",
        // otherwise "000000".
        type(reg, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.iv_reg);
        toastIs("验证码错误");
        // A wrong code creates no user, saves no user_id and opens no screen.
        assertNull(rule.server.store().userByPhone("13800000001"));
        assertEquals("", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "user_id", ""));
        assertNull(shadowOf(reg).getNextStartedActivity());

        type(reg, R.id.edt_code, code);
        click(reg, R.id.iv_reg);
        RecFollowActivity rec = Robolectric.buildActivity(RecFollowActivity.class, next(reg, RecFollowActivity.class)).setup().get();
        User user = rule.server.store().userByPhone("13800000001");
        // After a correct code, the saved user_id and the IM client's current user both point to
        // the new account.
        assertEquals(user.idText(), PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "user_id", ""));
        assertEquals(user.authKey, RongIMClient.getInstance().getCurrentUserId());

        RecyclerView list = rec.findViewById(R.id.rv_rec_follow);
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Follows only row 0, after which the server must record a follow of a and none of b.
        click(row(list, 0).findViewById(R.id.rec_follow));
        toastIs("关注成功!");
        assertTrue(rule.server.store().area(Threads.class).follows(user, a.id));
        assertFalse(rule.server.store().area(Threads.class).follows(user, b.id));

        HomeFooterActivity home = follow(rec, R.id.iv_open_rec, HomeFooterActivity.class);
        // The tab's label text view sits two levels below the clickable tab view, hence the two
        // getParent calls.
        click((View) withText(home.findViewById(R.id.tab_bottom), "我的").getParent().getParent());
        View mine = fragment(home.getSupportFragmentManager(), MineFragment.class).getView();
        // The Mine tab loads the profile asynchronously, so the test waits for the nickname
        // instead of reading it at once.
        ServerRule.waitFor(() -> "阿明".equals(text(mine, R.id.mine_username)));
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersMessage() {
        rule.server.store().addUser("13800000002").password = "right";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13800000002");
        type(login, R.id.edt_pwd, "wrong");
        click(login, R.id.iv_login);
        toastIs("密码错误");
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        rule.server.store().addUser("13800000003").password = "old";
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, new Intent().putExtra("regType", "1")).setup().get();
        type(reg, R.id.edt_code, codeSentTo("13800000003", reg));
        type(reg, R.id.edt_pwd, "new");
        click(reg, R.id.iv_reg);
        next(reg, LoginActivity.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the password is typed here; the old one must now be refused before the new one logs
        // in.
        type(login, R.id.edt_pwd, "old");
        click(login, R.id.iv_login);
        toastIs("密码错误");
        logIn("13800000003", "new");
    }

    @Test
    public void theZonePickedOnTheCountryListIsSent() {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, new Intent().putExtra("regType", "0")).setup().get();
        click(reg, R.id.tv_zone);
        Intent pick = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(CountryActivity.class.getName(), pick.getComponent().getClassName());

        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, pick).setup().get();
        // The CountryListView's first child is the ListView that holds the rows; the rows load
        // asynchronously, so the test waits for them.
        ServerRule.waitFor(() -> ((ListView) ((CountryListView) countries.findViewById(R.id.lv)).getChildAt(0)).getCount() > 0);
        ((EditText) countries.findViewById(R.id.filter_edit)).setText("日本");
        ListView rows = (ListView) ((CountryListView) countries.findViewById(R.id.lv)).getChildAt(0);
        // Clicks adapter position 1 of the list filtered to 日本. Picking a country must finish the
        // picker, and its result is then fed back to reg by hand.
        rows.performItemClick(null, 1, 1);
        assertTrue(countries.isFinishing());
        shadowOf(reg).receiveResult(pick, 0, shadowOf(countries).getResultIntent());

        codeSentTo("9012345678", reg);
        // The stub server recorded zone "81" for the number the code was sent to.
        assertEquals("81", rule.server.store().area(SmsCodes.class).zone("9012345678"));
    }

    @Test
    public void theSplashAdShowsAndATapOpensHomeThenItsPageAndNothingAfter() {
        SplashActivity splash = launch();
        // The ad view gets its click listener only once the ad has loaded, so the test waits for
        // the listener.
        ServerRule.waitFor(() -> shadowOf((android.view.View) splash.findViewById(R.id.iv_adv)).getOnClickListener() != null);
        click(splash, R.id.iv_adv);
        // The tap opens the ad's page first and home second, in that order.
        Intent page = next(splash, CommonWebActivity.class);
        next(splash, HomeFooterActivity.class);
        assertNotNull(page.getStringExtra("url"));
        assertTrue(page.getStringExtra("url").endsWith("/files/splash.png"));
        // After the zoom animation ends, no further screen is started.
        zoomEnds();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
