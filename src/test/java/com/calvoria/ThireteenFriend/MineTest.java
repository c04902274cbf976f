/*
 * Exercises the Mine tab and the settings, account, blacklist, About and web screens under
 * Robolectric, against the stub server held by ServerRule. Tests sign in and seed user fields or
 * server data directly. They then open screens with open(), or step into them with follow() from a
 * clicked row. Finally they check toasts, view text, stored preferences and the server's records.
 * Server replies are awaited with ServerRule.waitFor, and dialogs are reached as ShadowDialog's
 * latest dialog. Some tests change the server's seed data, or the static Build.BRAND, partway
 * through so that the same screen takes a second branch.
 */
package com.calvoria.ThireteenFriend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.AboutActivity;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LogAndRegActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LoginActivity;
import com.calvoria.ThireteenFriend.activity.SettingActivity.AccountActivity;
import com.calvoria.ThireteenFriend.activity.SettingActivity.BlacklistActivity;
import com.calvoria.ThireteenFriend.activity.SettingActivity.SettingActivity;
import com.calvoria.ThireteenFriend.activity.SettingActivity.UpdatePhoneActivity;
import com.calvoria.ThireteenFriend.activity.SettingActivity.UpdatePwdActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonJsWebActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.fragment.MineFragment;
import com.calvoria.ThireteenFriend.http.AndroidInterface;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import stubserver.BlacklistApi;
import stubserver.PushApi;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.click;
import static com.calvoria.ThireteenFriend.Ui.find;
import static com.calvoria.ThireteenFriend.Ui.follow;
import static com.calvoria.ThireteenFriend.Ui.idle;
import static com.calvoria.ThireteenFriend.Ui.next;
import static com.calvoria.ThireteenFriend.Ui.text;
import static com.calvoria.ThireteenFriend.Ui.toastShown;
import static com.calvoria.ThireteenFriend.Ui.type;
import static com.calvoria.ThireteenFriend.Ui.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, its settings, the About screen and the in-app web pages, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * setup() carries the activity through to resumed, so its views exist by the time it is
     * returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private MineFragment mineTab(User user) {
        // Opens the home screen with indexType "1" and searches its fragments for the
        // MineFragment. assertNotNull fails the test if none is found.
        HomeFooterActivity home = open(HomeFooterActivity.class, new Intent().putExtra("indexType", "1"));
        MineFragment mine = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = (MineFragment) fragment;
            }
        }
        assertNotNull(mine);
        final View root = mine.getView();
        // Returns only once the nickname field shows the user's nickname, which means the profile
        // request has been answered.
        ServerRule.waitFor(() -> user.nickname.equals(((TextView) root.findViewById(R.id.mine_username)).getText().toString()));
        return mine;
    }

    @Test
    public void mineTabShowsTheProfileAndANewAvatarIsSent() throws IOException {
        User user = rule.signIn("13900000001");
        // These values are set on the server's user before the tab opens, so the first load
        // already sees them.
        user.coin = 30;
        user.vip = "3";
        user.vipExpire = "2999-01-01 00:00:00";
        user.appVip = "1";
        MineFragment mine = mineTab(user);
        View root = mine.getView();
        // The id line is a fixed prefix followed by the username.
        assertEquals("觅爱号: " + user.username, ((TextView) root.findViewById(R.id.mine_miaihao)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.mine_isvip).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.mine_sex_male).getVisibility());
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The tab also saves coin and vip into preferences as strings, so coin 30 is stored as
        // "30".
        assertEquals("30", PreferencesUtils.getString(app, "user_coin", ""));
        assertEquals("3", PreferencesUtils.getString(app, "user_vip", ""));

        // The avatar offers camera or gallery; the gallery pick goes to the system picker.
        idle();
        root.findViewById(R.id.mine_avatar).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "相册选择").performClick();
        // The gallery option starts an activity for a result. Its request intent is kept so the
        // picked file can be fed back to it.
        Intent pick = shadowOf(mine.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // Writes fixed image bytes into the cache dir to serve as the file the picker returns.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        }
        // The picker hands back the picture; with no crop screen on the device it goes on uncropped.
        shadowOf(mine.getActivity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        toastShown("头像修改成功");
        // The upload lands on the local server, and the last path segment of the returned URL is
        // the key under which its media is stored.
        assertTrue(user.avatar.startsWith("http://127.0.0.1:"));
        assertNotNull(rule.server.media().get(user.avatar.substring(user.avatar.lastIndexOf('/') + 1)));
        // The picked picture shows, from a file: URI (the only local form Fresco loads).
        String shown = ((SimpleDraweeView) root.findViewById(R.id.mine_avatar)).getController().toString();
        assertTrue(shown, shown.contains("uri=file://"));
        String path = shown.substring(shown.indexOf("uri=file://") + "uri=file://".length());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(path.substring(0, path.indexOf(','))).toPath()));
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        User user = rule.signIn("13900000002");
        // The current password is set on the server's user so the checks below have something to
        // compare against.
        user.password = "old1";
        SettingActivity settings = open(SettingActivity.class, new Intent());
        AccountActivity account = follow(settings, R.id.setting_one, AccountActivity.class);
        UpdatePwdActivity pwd = follow(account, R.id.setting_three, UpdatePwdActivity.class);

        type(pwd, R.id.et_new_pwd, "new2");
        type(pwd, R.id.et_new_repeat_pwd, "new2");
        click(pwd, R.id.update_pwd_btn);
        // The first two checks read the latest toast immediately, so both are made on the device
        // before anything is sent.
        assertEquals("原始密码不能为空", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_origal_pwd, "old1");
        type(pwd, R.id.et_new_repeat_pwd, "new3");
        click(pwd, R.id.update_pwd_btn);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        type(pwd, R.id.et_origal_pwd, "wrong");
        type(pwd, R.id.et_new_repeat_pwd, "new2");
        click(pwd, R.id.update_pwd_btn);
        // A wrong original password is only known after a server reply. The test therefore uses
        // toastShown and also checks that the screen stays open.
        toastShown("原始密码错误");
        assertFalse(pwd.isFinishing());

        type(pwd, R.id.et_origal_pwd, "old1");
        click(pwd, R.id.update_pwd_btn);
        ServerRule.waitFor(pwd::isFinishing);

        // Logging in with the new password must lead to the home screen.
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edt_phone, "13900000002");
        type(login, R.id.edt_pwd, "new2");
        click(login, R.id.iv_login);
        next(login, HomeFooterActivity.class);
    }

    @Test
    public void changePhoneShowsTheNewNumberOnTheAccountScreen() {
        User user = rule.signIn("13900000003");
        // Takes the target number first, so the first change attempt is refused as already in use.
        rule.server.store().addUser("13900000004");
        AccountActivity account = open(AccountActivity.class, new Intent());
        ServerRule.waitFor(() -> "13900000003".equals(text(account, R.id.my_phone)));
        UpdatePhoneActivity phone = follow(account, R.id.setting_two, UpdatePhoneActivity.class);

        click(phone, R.id.update_pwd_btn);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_origal_pwd, "13900000004");
        click(phone, R.id.update_pwd_btn);
        toastShown("该手机号已被使用");

        type(phone, R.id.et_origal_pwd, "13900000005");
        click(phone, R.id.update_pwd_btn);
        ServerRule.waitFor(phone::isFinishing);
        assertEquals("13900000005", user.cellphone);
        // The account screen that was already open shows the new number once the phone screen
        // finishes.
        assertEquals("13900000005", text(account, R.id.my_phone));
    }

    @Test
    public void blacklistListsBlockedUsersAndUnblockingRemovesOne() {
        User user = rule.signIn("13900000006");
        User first = rule.server.store().addUser("13900000007");
        first.nickname = "甲";
        User second = rule.server.store().addUser("13900000008");
        second.nickname = "乙";
        BlacklistApi.Blacklists lists = rule.server.store().area(BlacklistApi.Blacklists.class);
        lists.of(user.idText()).add(first.idText());
        lists.of(user.idText()).add(second.idText());

        SettingActivity settings = open(SettingActivity.class, new Intent());
        BlacklistActivity blacklist = follow(settings, R.id.setting_two, BlacklistActivity.class);
        ServerRule.waitFor(() -> "全部黑名单:(2)".equals(text(blacklist, R.id.all_follow_num)));
        RecyclerView rows = blacklist.findViewById(R.id.rv_fans);
        // The list is measured and laid out at 480x800 by hand so that its child rows exist and
        // can be read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        View newest = rows.getChildAt(0);
        // The second user was blocked last, and it shows as the first row.
        assertEquals("乙", ((TextView) newest.findViewById(R.id.new_name)).getText().toString());

        newest.findViewById(R.id.new_state).performClick();
        toastShown("移出黑名单成功!");
        // After unblocking, the row stays on screen and its button text changes.
        assertEquals("拉黑", ((TextView) newest.findViewById(R.id.new_state)).getText().toString());
        assertFalse(lists.has(user.idText(), second.idText()));
        assertTrue(lists.has(user.idText(), first.idText()));
    }

    @Test
    public void clearCacheThenLogOut() throws IOException {
        User user = rule.signIn("13900000009");
        PushApi.ClientIds ids = rule.server.store().area(PushApi.ClientIds.class);
        ids.put(user, "device-1");
        android.content.Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            // 2048 bytes show as "2.00K", which is 2048 / 1024 with two decimals. After clearing,
            // the size reads "0M" and the cache dir holds no files.
            out.write(new byte[2048]);
        }
        SettingActivity settings = open(SettingActivity.class, new Intent());
        assertEquals("2.00K", text(settings, R.id.huancun_num));
        click(settings, R.id.setting_three);
        assertEquals("0M", text(settings, R.id.huancun_num));
        assertEquals(0, app.getCacheDir().listFiles().length);

        // last_username is set so the test can check that it survives logout while user_id is
        // cleared.
        PreferencesUtils.putString(app, "last_username", "13900000009");
        click(settings, R.id.exit_login);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(settings, LogAndRegActivity.class);
        assertEquals("", PreferencesUtils.getString(app, "user_id", ""));
        assertEquals("13900000009", PreferencesUtils.getString(app, "last_username", ""));
        // Logging out must also remove the device's push client id from the server, which may
        // happen after the screen has moved on.
        ServerRule.waitFor(() -> ids.of(user) == null);
    }

    @Test
    public void aboutOffersANewerVersionAndSaysWhenItIsTheLatest() {
        rule.signIn("13900000010");
        AboutActivity about = open(AboutActivity.class, new Intent());
        click(about, R.id.setting_two);
        toastShown("已经是最新版");

        // Raising the served version to 1.1 turns the check into an update offer that can still be
        // cancelled.
        rule.server.seed().getAsJsonObject("version_control").addProperty("version", "1.1");
        click(about, R.id.setting_two);
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("1.1", ((TextView) offer.findViewById(R.id.tv_new_version)).getText().toString());
        assertTrue(shadowOf(offer).isCancelable());
        offer.dismiss();

        // Below the lowest version still served, the update can't be put off.
        rule.server.seed().getAsJsonObject("version_control").addProperty("min_version", "1.1");
        click(about, R.id.setting_two);
        // The wait targets a dialog other than the one already dismissed, so it does not pass on
        // the old offer.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void rateAppOpensTheStoreOfAKnownBrandOnly() {
        rule.signIn("13900000011");
        AboutActivity about = open(AboutActivity.class, new Intent());
        String brand = Build.BRAND;
        // BRAND is replaced so the rate button picks a store. The store's package and the market
        // URI built from the app's package are then checked.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        click(about, R.id.setting_five);
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals("com.xiaomi.market", store.getPackage());
        assertEquals("market://details?id=com.calvoria.ThireteenFriend", store.getDataString());

        ReflectionHelpers.setStaticField(Build.class, "BRAND", "unknown-brand");
        click(about, R.id.setting_five);
        // BRAND is restored before the assertion, so a failing assertion cannot leave the changed
        // value behind.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        assertEquals("当前应用商店未上架该应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webEntriesOpenTheWebScreenOnTheirUrl() throws InterruptedException {
        rule.signIn("13900000012");
        AboutActivity about = open(AboutActivity.class, new Intent());
        click(about, R.id.setting_last);
        Intent page = next(about, CommonWebActivity.class);
        CommonWebActivity web = open(CommonWebActivity.class, page);
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        String loaded = shadowOf(view).getLastLoadedUrl();
        // The plain web screen loads the url it was given with a suid query appended.
        assertTrue(loaded, loaded.startsWith(page.getStringExtra("url") + "?suid="));

        String activityPage = "http://127.0.0.1/activity?user_id=1";
        CommonJsWebActivity jsWeb = open(CommonJsWebActivity.class, new Intent().putExtra("url", activityPage));
        WebView jsView = find(jsWeb.getWindow().getDecorView(), WebView.class);
        assertEquals(activityPage, shadowOf(jsView).getLastLoadedUrl());
        // The JS screen loads the url unchanged and registers an AndroidInterface under the name
        // "android".
        assertTrue(shadowOf(jsView).getJavascriptInterface("android") instanceof AndroidInterface);

        // The page's share call comes in on the WebView's bridge thread.
        AndroidInterface bridge = (AndroidInterface) shadowOf(jsView).getJavascriptInterface("android");
        // Runs the share call on a separate thread, as the bridge would. join only waits for the
        // call to return, so the dialog is awaited afterwards.
        Thread bridgeThread = new Thread(() -> bridge.sssjAppShareBtn("{\"banner\":\"\",\"title\":\"t\",\"des\":\"d\",\"shareUrl\":\"http://127.0.0.1/a\"}"));
        bridgeThread.start();
        bridgeThread.join();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

}
