/*
 * Robolectric tests that drive the app's dating tab against the stub server behind ServerRule.
 * Each test seeds users and datings into the server's store and builds HomeFooterActivity. It
 * opens the tab through the bottom bar, then polls with ServerRule.waitFor until the network-fed
 * views or the stored preferences catch up. heartFirst and heartFirstAgain tap the heart of the
 * first row and confirm the coin popup. Results are read from the server-side User's coins, the
 * started intents and the dialogs. The last test puts an unknown user id into both the stored
 * preferences and the request header, and expects a logout.
 */
package com.calvoria.ThireteenFriend;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.DateActivity.AllDateRecordActivity;
import com.calvoria.ThireteenFriend.activity.DateActivity.DateRecordActivity;
import com.calvoria.ThireteenFriend.activity.DateActivity.DateSuccessActivity;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LogAndRegActivity;
import com.calvoria.ThireteenFriend.activity.WalletActivity.ChongzhiActivity;
import com.calvoria.ThireteenFriend.adapter.AllDateRecordAdapter;
import com.calvoria.ThireteenFriend.adapter.DateWomanAdapter;
import com.calvoria.ThireteenFriend.bean.DateListCallBack;
import com.calvoria.ThireteenFriend.fragment.DateFragment;
import com.calvoria.ThireteenFriend.fragment.SuperAuthFragment;
import com.calvoria.ThireteenFriend.fragment.WeiAuthFragment;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubserver.Datings;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.fragment;
import static com.calvoria.ThireteenFriend.Ui.idle;
import static com.calvoria.ThireteenFriend.Ui.nextNow;
import static com.calvoria.ThireteenFriend.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dating tab's lists, signing up to a dating with coins and its gates, the records, and code 211. */
@RunWith(RobolectricTestRunner.class)
public class DatingTest {
    /**
     * Gives the stub server and signIn; setUp uses both, so the rule must be live before each test
     * body runs.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The signed-in account; tests change its server-side fields (coin, avatar, photos, address)
     * directly, and the app sees them on its next request.
     */
    private User me;
    private Datings datings;

    @Before
    public void setUp() {
        // Every test acts as this one phone number unless it overrides the stored id, as
        // code211LogsTheUserOut does.
        me = rule.signIn("13900000001");
        // The store area the dating lists are served from; datings.add seeds rows before the
        // activity is built.
        datings = rule.server.store().area(Datings.class);
    }

    /**
     * Adds a user to the server store with the given sex code and a nickname built from the phone,
     * e.g. "13900000002" gives "u13900000002".
     */
    private User user(String phone, String sex) {
        User user = rule.server.store().addUser(phone);
        user.sex = sex;
        user.nickname = "u" + phone;
        return user;
    }

    /** An avatar, a home city and a life photo: complete, as the server judges it. */
    private void complete(User user) {
        // All three fields point at the same bundled file; the heart tests call this before
        // hearting so the sign-up is not stopped by the profile gate.
        user.avatar = "/files/splash.png";
        user.photos.add("/files/splash.png");
        user.address = "北京";
    }

    /** Opens the dating tab from the bottom bar and gives its fragment. */
    private static DateFragment datingTab(HomeFooterActivity home) {
        // Flushes pending main-thread work so the bottom bar is built before its label is searched
        // for; the click goes to the view two levels above the label text.
        idle();
        ((View) withText(home.findViewById(R.id.tab_bottom), "约会").getParent().getParent()).performClick();
        // After the click, the first DateFragment found among the activity's fragments is
        // returned; the tab's pages are then reached through its child fragment manager.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DateFragment) {
                return (DateFragment) fragment;
            }
        }
        // Reached only when the click did not add a DateFragment to the activity.
        throw new AssertionError("no dating tab");
    }

    private static RecyclerView list(Fragment page) {
        // The women's page and the super-auth page both hold their list under rv_weiauth, so this
        // helper serves either page.
        return (RecyclerView) page.getView().findViewById(R.id.rv_weiauth);
    }

    /**
     * Reads each row's number from the adapter's data rather than from bound views, so rows that
     * are off screen still count.
     */
    private static List<String> numbers(RecyclerView list) {
        List<String> numbers = new ArrayList<>();
        for (DateListCallBack.DataBean item : ((DateWomanAdapter) list.getAdapter()).getData()) {
            numbers.add(item.getNumber());
        }
        return numbers;
    }

    /**
     * Blocks until the list holds exactly these numbers in this order, then returns them; order
     * matters, e.g. bea before ann in the first test.
     */
    private static List<String> listed(final RecyclerView list, final String... numbers) {
        final List<String> expected = java.util.Arrays.asList(numbers);
        ServerRule.waitFor(() -> numbers(list).equals(expected));
        return expected;
    }

    /** The provinces the app's pickers list under 国内 (the server's area tree). */
    private JsonArray provinces() throws Exception {
        // Queries the area tree straight from the server, sending the same system header and a
        // Bearer token signed from my id, so the ids used in the test match what the app's picker
        // offers.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("thirteen.server") + "/v1/address-lists/1").openConnection();
        http.setRequestProperty("system", HeaderConfig.system);
        http.setRequestProperty("Authorization", "Bearer " + EnctyUtils.getSign(me.idText()));
        try (InputStream in = http.getInputStream()) {
            // The "\A" delimiter makes Scanner return the whole response body as one token.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Takes the first node of data and returns its child array, the provinces that the
            // picker's first wheel position leads to.
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("child");
        }
    }

    /**
     * Reads a private field by reflection; getDeclaredField sees only fields declared on the
     * object's own class, not inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Heart the first dating of the women's list and confirm the coin popup. */
    private HomeFooterActivity heartFirst() throws Exception {
        HomeFooterActivity home = Robolectric.buildActivity(HomeFooterActivity.class).setup().get();
        RecyclerView list = list(fragment(datingTab(home).getChildFragmentManager(), WeiAuthFragment.class));
        // Waits for loaded data and for laid-out children too, because getChildAt(0) below needs a
        // bound row.
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.iv_date_heart).performClick();
        DateWomanAdapter adapter = (DateWomanAdapter) list.getAdapter();
        // The popup field is filled only after the adapter reacts to the heart; polling avoids
        // reading it too early.
        ServerRule.waitFor(() -> field(adapter, "showPayHeartPopWindow") != null);
        PopupWindow pay = (PopupWindow) field(adapter, "showPayHeartPopWindow");
        // Confirms the spend; the callers check what the server and the app did next.
        pay.getContentView().findViewById(R.id.tv_pay_sure).performClick();
        return home;
    }

    @Test
    public void eachListShowsItsDatingsAndFiltersByArea() throws Exception {
        // first and second are the areaIDs of the first two provinces, so area filtering can be
        // told apart.
        JsonArray provinces = provinces();
        String first = provinces.get(0).getAsJsonObject().get("areaID").getAsString();
        String second = provinces.get(1).getAsJsonObject().get("areaID").getAsString();
        User ann = user("13900000002", "2");
        User bea = user("13900000003", "2");
        User cai = user("13900000004", "2");
        // ann and bea post kind "1" datings in different areas, and cai posts a kind "2" dating;
        // the last argument is the heart cost.
        datings.add(ann, "1", first, "A", 10);
        datings.add(bea, "1", second, "B", 10);
        datings.add(cai, "2", first, "A", 20);
        // A kind "1" dating from a sex "1" user, which the asserts below expect to appear in
        // neither list.
        datings.add(user("13900000005", "1"), "1", first, "A", 10);

        HomeFooterActivity home = Robolectric.buildActivity(HomeFooterActivity.class).setup().get();
        DateFragment tab = datingTab(home);
        RecyclerView women = list(fragment(tab.getChildFragmentManager(), WeiAuthFragment.class));
        // The women's page shows only bea and ann, bea first; the super-auth page shows only cai's
        // kind "2" dating.
        listed(women, bea.username, ann.username);
        listed(list(fragment(tab.getChildFragmentManager(), SuperAuthFragment.class)), cai.username);

        WeiAuthFragment weiAuth = fragment(tab.getChildFragmentManager(), WeiAuthFragment.class);
        // The card over the women's list, from the server's marketing map.
        ServerRule.waitFor(() -> weiAuth.getView().findViewById(R.id.rl_adv_container).getVisibility() == View.VISIBLE);
        // The picker is built only after its data arrives, so the test waits for the field before
        // casting it.
        ServerRule.waitFor(() -> field(weiAuth, "locationPicker") != null);
        // The wheels turned to 国内 and its second province.
        ((com.bigkoo.pickerview.OptionsPickerView<?>) field(weiAuth, "locationPicker")).setSelectOptions(1, 1);
        idle();
        // rl_search on the tab shows the picker as a dialog; its confirm button is found by its
        // text.
        tab.getView().findViewById(R.id.rl_search).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        listed(women, bea.username);
    }

    @Test
    public void heartWithEnoughCoinsSpendsThemAndTheRecordsListTheSignUpAsWaiting() throws Exception {
        complete(me);
        // 50 coins against a 30-coin dating: 50 − 30 = 20, the balance that both the stored
        // "user_coin" and the server must show.
        me.coin = 50;
        User ann = user("13900000002", "2");
        datings.add(ann, "1", "110000", "北京", 30);

        HomeFooterActivity home = heartFirst();
        // The app reads the balance back after the sign-up, which opened the success screen.
        ServerRule.waitFor(() -> "20".equals(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "user_coin", "")));
        // The server-side balance dropped by the same 30 coins.
        assertEquals(20, me.coin);
        // Drains every activity started so far and keeps the last one, which must be the success
        // screen.
        Intent success = null;
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            success = next;
        }
        assertEquals(DateSuccessActivity.class.getName(), success.getComponent().getClassName());
        // Builds the success screen from the captured intent; it shows the coins spent, 30.
        DateSuccessActivity done = Robolectric.buildActivity(DateSuccessActivity.class, success).setup().get();
        assertEquals("30", ((TextView) done.findViewById(R.id.tv_heart_num)).getText().toString());

        DateFragment tab = datingTab(home);
        // The records entry on the tab; nextNow hands back the intent, which is then built into a
        // real screen.
        tab.getView().findViewById(R.id.rl_date_record).performClick();
        Intent records = nextNow(home, AllDateRecordActivity.class);
        AllDateRecordActivity screen = Robolectric.buildActivity(AllDateRecordActivity.class, records).setup().get();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rv_date_record);
        ServerRule.waitFor(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        // Exactly one record, in state "等待中" and naming the woman who posted the dating.
        assertEquals(1, ((AllDateRecordAdapter) rows.getAdapter()).getData().size());
        assertEquals("等待中", ((TextView) rows.getChildAt(0).findViewById(R.id.date_state)).getText().toString());
        assertEquals(ann.username, ((TextView) rows.getChildAt(0).findViewById(R.id.date_username)).getText().toString());

        // Flushes the main looper before clicking the next entry on the same tab.
        idle();
        tab.getView().findViewById(R.id.rl_date_notice).performClick();
        Intent notices = nextNow(home, DateRecordActivity.class);
        DateRecordActivity noticeScreen = Robolectric.buildActivity(DateRecordActivity.class, notices).setup().get();
        RecyclerView noticeRows = (RecyclerView) noticeScreen.findViewById(R.id.rv_date_record);
        ServerRule.waitFor(() -> noticeRows.getChildCount() > 0);
        // The notice list marks the new sign-up as unread.
        assertEquals(View.VISIBLE, noticeRows.getChildAt(0).findViewById(R.id.date_unread).getVisibility());
        assertEquals("等待中", ((TextView) noticeRows.getChildAt(0).findViewById(R.id.date_state)).getText().toString());
    }

    @Test
    public void heartWithTooFewCoinsLeadsToTheWalletAndASecondSignUpIsRefused() throws Exception {
        complete(me);
        // 5 coins cannot cover the 30-coin dating, so the confirm leads to the top-up gate instead
        // of a sign-up.
        me.coin = 5;
        datings.add(user("13900000002", "2"), "1", "110000", "北京", 30);

        HomeFooterActivity home = heartFirst();
        // Waits for a showing dialog whose button reads "充值心动币"; clicking it must start
        // ChongzhiActivity.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("充值心动币", ((TextView) gate.getWindow().findViewById(R.id.sure)).getText().toString());
        gate.getWindow().findViewById(R.id.sure).performClick();
        nextNow(home, ChongzhiActivity.class);
        // The refused sign-up spent nothing.
        assertEquals(5, me.coin);

        // Tops up on the server side only; the next heart succeeds, 100 − 30 = 70.
        me.coin = 100;
        heartFirstAgain(home);
        ServerRule.waitFor(() -> me.coin == 70);
        // A second heart on the same dating: the new dialog, not the old gate, offers "查看记录" and
        // the content "您已报名过该约会", and the balance stays 70.
        heartFirstAgain(home);
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != gate
                && "查看记录".equals(((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.sure)).getText().toString()));
        assertEquals("您已报名过该约会", ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(70, me.coin);
    }

    /**
     * Unlike heartFirst, this reuses the open home screen and waits until the popup field holds a
     * different object than before the tap (a reference comparison), so a popup left from an
     * earlier tap is not confirmed by mistake.
     */
    private void heartFirstAgain(HomeFooterActivity home) throws Exception {
        RecyclerView list = list(fragment(datingTab(home).getChildFragmentManager(), WeiAuthFragment.class));
        DateWomanAdapter adapter = (DateWomanAdapter) list.getAdapter();
        Object before = field(adapter, "showPayHeartPopWindow");
        idle();
        list.getChildAt(0).findViewById(R.id.iv_date_heart).performClick();
        ServerRule.waitFor(() -> field(adapter, "showPayHeartPopWindow") != before);
        ((PopupWindow) field(adapter, "showPayHeartPopWindow")).getContentView().findViewById(R.id.tv_pay_sure).performClick();
    }

    @Test
    public void code211LogsTheUserOut() {
        // Application context, used for the preferences the app reads and clears.
        Context app = RuntimeEnvironment.getApplication();
        // The account is no longer on the server: the dating list answers 211.
        PreferencesUtils.putString(app, "user_id", "99999");
        HeaderConfig.system = "{\"version\":\"1.0\",\"user_id\":\"99999\",\"platform\":\"2\",\"lat\":\"\",\"lng\":\"\"}";
        HomeFooterActivity home = Robolectric.buildActivity(HomeFooterActivity.class).setup().get();
        datingTab(home);
        // The app clears user_id when it logs out; waiting on that empty value marks the point
        // where the screen change has started.
        ServerRule.waitFor(() -> PreferencesUtils.getString(app, "user_id", "").isEmpty());
        Intent next = null;
        // Keeps the last started activity: it must be the login screen, and the home screen must
        // be finishing.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            next = started;
        }
        assertEquals(LogAndRegActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
