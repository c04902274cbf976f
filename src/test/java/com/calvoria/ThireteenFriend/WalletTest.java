/*
 * Drives the wallet, coin records, dating-tier and app VIP screens, built directly with
 * Robolectric, against the stub server's Payments area. In the pay flow a click shows a popup,
 * pay() reads its price and taps a channel, and order() waits until the store holds the expected
 * number of orders and returns the newest. Tests check each order's channel type and sort id and
 * that no balance, VIP field or screen state changes while the order is unpaid; only the app VIP
 * test marks an order paid before the WeChat callback. levelButton() returns either a popup price
 * or a toast, so tier rules can be checked as a table.
 */
package com.calvoria.ThireteenFriend;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.AppChongActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.AppVipActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.VipDetailAddActivity;
import com.calvoria.ThireteenFriend.activity.WalletActivity.ChongzhiActivity;
import com.calvoria.ThireteenFriend.activity.WalletActivity.CoinRecordActivity;
import com.calvoria.ThireteenFriend.ui.ViewPager.UltraViewPager;
import com.calvoria.ThireteenFriend.wxapi.WXPayEntryActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import stubserver.Payments;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.click;
import static com.calvoria.ThireteenFriend.Ui.idle;
import static com.calvoria.ThireteenFriend.Ui.nextNow;
import static com.calvoria.ThireteenFriend.Ui.text;
import static com.calvoria.ThireteenFriend.Ui.toastIs;
import static com.calvoria.ThireteenFriend.Ui.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, coin records, dating VIP and app VIP against the stub server: every order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * No Screens rule is used here; each activity is built and set up with
     * Robolectric.buildActivity.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** The shown pay popup: its price, then the chosen way (R.id.lr_ali or R.id.lr_wei). */
    private static String pay(int way) {
        // Pending main-looper work runs first so that the popup opened by the preceding click is
        // the latest one before it is read.
        idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String price = ((TextView) pop.getContentView().findViewById(R.id.tv_pay_price)).getText().toString();
        pop.getContentView().findViewById(way).performClick();
        return price;
    }

    private List<Payments.Order> orders(User user) {
        return rule.server.store().area(Payments.class).orders(user);
    }

    /**
     * count is 1-based: with count 2 the test waits for two orders and returns index 1, the second
     * one placed.
     */
    private Payments.Order order(User user, int count) {
        ServerRule.waitFor(() -> orders(user).size() == count);
        return orders(user).get(count - 1);
    }

    @Test
    public void aPackPaidByAlipayOrWeChatStaysUnpaid() {
        User user = rule.signIn("13900000001");
        // The balance is set both in the store and in the "user_coin" preference, so the screen
        // starts at 5 and both must still read 5 at the end.
        user.coin = 5;
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_coin", "5");
        ChongzhiActivity wallet = Robolectric.buildActivity(ChongzhiActivity.class).setup().get();
        // Paying before any pack is chosen only shows a toast.
        click(wallet, R.id.chongzhi_btn);
        assertEquals("还未选择充值种类!", ShadowToast.getTextOfLatestToast());

        GridView packs = wallet.findViewById(R.id.grid_dimonType);
        // Six packs are shown; choosing the one at child index 1 gives price ¥188 and sort id "2".
        assertEquals(6, packs.getChildCount());
        packs.getChildAt(1).findViewById(R.id.dimon_layout).performClick();
        click(wallet, R.id.chongzhi_btn);
        assertEquals("¥188", pay(R.id.lr_ali));
        Payments.Order ali = order(user, 1);
        // A coin order placed with Alipay carries channel type "alcoin"; the WeChat one below
        // carries "wxcoin".
        assertEquals("alcoin", ali.channelType);
        assertEquals("2", ali.sortId);
        toastIs("支付失败");

        click(wallet, R.id.chongzhi_btn);
        pay(R.id.lr_wei);
        assertEquals("wxcoin", order(user, 2).channelType);
        idle();
        // Neither order is paid, so the stored coins and the shown balance both stay 5.
        assertFalse(ali.paid || order(user, 2).paid);
        assertEquals(5, user.coin);
        assertEquals("5", text(wallet, R.id.my_dimon));
    }

    @Test
    public void coinRecordsShowAllIncomeAndSpending() {
        User user = rule.signIn("13900000002");
        Payments payments = rule.server.store().area(Payments.class);
        // Earning 99 and then spending 30 leaves a balance of 69, which the first record shows
        // below.
        payments.earn(user, "充值99心动币", 99);
        assertTrue(payments.spend(user, "觅约报名", 30));
        ChongzhiActivity wallet = Robolectric.buildActivity(ChongzhiActivity.class).setup().get();
        click(wallet, R.id.submit_comment);
        // nextNow yields the intent the wallet started for CoinRecordActivity, and the records
        // screen is built from it.
        CoinRecordActivity records = Robolectric.buildActivity(CoinRecordActivity.class, nextNow(wallet, CoinRecordActivity.class)).setup().get();
        ViewPager pager = records.findViewById(R.id.vp_find_container);
        // Per tab: all records newest first ("-30" then "+99"), then income only, then spending
        // only.
        String[][] expected = {{"-30", "+99"}, {"+99"}, {"-30"}};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab, false);
            idle();
            // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
            // pages, so each tab's fragment is found by its position.
            View page = records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_find_container + ":" + tab).getView();
            RecyclerView list = page.findViewById(R.id.rv_find_thread);
            String[] rows = expected[tab];
            // getChildAt reads laid-out views, so the wait covers both the adapter's item count
            // and the number of laid-out children.
            ServerRule.waitFor(() -> list.getAdapter().getItemCount() >= rows.length && list.getChildCount() >= rows.length);
            for (int i = 0; i < rows.length; i++) {
                assertEquals(rows[i], ((TextView) list.getChildAt(i).findViewById(R.id.chong_num)).getText().toString());
            }
        }
        pager.setCurrentItem(0, false);
        idle();
        // Row 0 of the all tab is the spend: its title, and the balance after it, 99 - 30 = 69.
        View first = ((RecyclerView) records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_find_container + ":0").getView().findViewById(R.id.rv_find_thread)).getChildAt(0);
        assertEquals("觅约报名", ((TextView) first.findViewById(R.id.chong_tit)).getText().toString());
        assertEquals("余额:69", ((TextView) first.findViewById(R.id.chong_yu)).getText().toString());
    }

    @Test
    public void coinRecordsLoadTheNextPageOnce() {
        User user = rule.signIn("13900000006");
        Payments payments = rule.server.store().area(Payments.class);
        // 21 records against a first page of 20: scrolling to the last row must load exactly one
        // more, and the extra idle before the final check would let a second load show as more
        // than 21.
        for (int i = 1; i <= 21; i++) {
            payments.earn(user, "充值" + i + "心动币", i);
        }
        CoinRecordActivity records = Robolectric.buildActivity(CoinRecordActivity.class).setup().get();
        idle();
        RecyclerView list = records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_find_container + ":0").getView().findViewById(R.id.rv_find_thread);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        ServerRule.waitFor(() -> rows.getData().size() == 20);
        list.scrollToPosition(rows.getItemCount() - 1);
        ServerRule.waitFor(() -> rows.getData().size() > 20);
        idle();
        assertEquals(21, rows.getData().size());
    }

    @Test
    public void aDatingTierShowsItsBenefitsAndItsPurchaseStaysUnpaid() {
        User user = rule.signIn("13900000003");
        // An empty "datingArea" extra leaves the area label showing its prompt.
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class, new Intent().putExtra("datingArea", "")).setup().get();
        UltraViewPager tiers = level.findViewById(R.id.ultra_viewpager);
        // Tier indexes 2 and 0 each change the tip text; tier 0 lists nine benefits, and tapping
        // the first opens VipDetailAddActivity with type "0".
        tiers.setCurrentItem(2);
        assertEquals("开通至尊服务", text(level, R.id.tv_level_tip));
        tiers.setCurrentItem(0);
        assertEquals("开通初级服务", text(level, R.id.tv_level_tip));
        assertEquals("请选择觅约地区", text(level, R.id.select_date_area));
        GridView benefits = level.findViewById(R.id.grid_quanx);
        assertEquals(9, benefits.getAdapter().getCount());
        benefits.getChildAt(0).findViewById(R.id.lr_all).performClick();
        assertEquals("0", nextNow(level, VipDetailAddActivity.class).getStringExtra("type"));

        // Tier 0 bought with WeChat costs ¥430 and creates an order with channel type "wxwxvip"
        // and sort id "2".
        click(level, R.id.lr_bottom);
        assertEquals("¥430", pay(R.id.lr_wei));
        Payments.Order order = order(user, 1);
        assertEquals("wxwxvip", order.channelType);
        assertEquals("2", order.sortId);
        idle();
        // While the order is unpaid the user's vip stays "0" and the upgrade panel stays visible.
        assertFalse(order.paid);
        assertEquals("0", user.vip);
        assertEquals(View.VISIBLE, level.findViewById(R.id.ll_level_up).getVisibility());
    }

    @Test
    public void appVipStaysUnpaidUntilTheServerSaysPaidAndWeChatCallsBack() {
        User user = rule.signIn("13900000004");
        AppVipActivity vip = Robolectric.buildActivity(AppVipActivity.class).setup().get();
        click(vip, R.id.iv_openappvip);
        AppChongActivity chong = Robolectric.buildActivity(AppChongActivity.class, nextNow(vip, AppChongActivity.class)).setup().get();
        // Choosing the year option prices app VIP at ¥208 and places an order with channel type
        // "alappvip" and sort id "12".
        click(chong, R.id.chong_year);
        click(chong, R.id.tv_open_appvip);
        assertEquals("¥208", pay(R.id.lr_ali));
        Payments.Order order = order(user, 1);
        assertEquals("alappvip", order.channelType);
        assertEquals("12", order.sortId);
        toastIs("支付失败");
        assertEquals("0", user.appVip);

        // The WeChat SDK reports a payment only to its callback screen; the server decides.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // The same empty PayResp is sent both times, so only the store's paid flag differs: unpaid
        // leaves "立即开通", paid brings "立即续费" and "user_app_vip" set to "1".
        callback.onResp(new PayResp());
        idle();
        assertEquals("立即开通", text(chong, R.id.tv_open_appvip));

        rule.server.store().area(Payments.class).paid(rule.server.store(), order);
        callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        callback.onResp(new PayResp());
        ServerRule.waitFor(() -> "立即续费".equals(text(chong, R.id.tv_open_appvip)));
        assertEquals("1", PreferencesUtils.getString(chong, "user_app_vip", ""));
    }

    /** LevelActivity's bottom button at the stored level and the chosen tier: the toast, or the pay popup. */
    private String levelButton(String storedLevel, int tier) {
        // Each call writes the stored level and a far-off expiry into preferences and builds a
        // fresh LevelActivity; idling 200 ms lets its delayed start-up work run before the tier is
        // chosen.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_vip", storedLevel);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_vip_expire", "2030-01-01");
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class, new Intent().putExtra("datingArea", "上海")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((UltraViewPager) level.findViewById(R.id.ultra_viewpager)).setCurrentItem(tier);
        // Old toasts are cleared, and the popup from any earlier call is remembered, so a price is
        // returned only when a new popup is showing after this click.
        ShadowToast.reset();
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(level, R.id.lr_bottom);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop != before && pop != null && pop.isShowing()
                ? ((TextView) pop.getContentView().findViewById(R.id.tv_pay_price)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theLevelChecksRefuseWhatTheStoredLevelRules() {
        User user = rule.signIn("13900000005");
        // Pairs of stored level and tier index with the expected result: a refusal toast, or the
        // pay popup's price when payment is allowed.
        assertEquals("您已开通私人服务", levelButton("5", 2));
        assertEquals("您已开通初级服务", levelButton("2", 0));
        assertEquals("¥2188", levelButton("2", 1));
        assertEquals("请选择高端服务进行续费", levelButton("3", 0));
        assertEquals("¥2188", levelButton("3", 1));
        assertEquals("请选择至尊服务进行续费", levelButton("4", 1));
        assertEquals("¥5488", levelButton("4", 2));

        // With stored level "2", the detail screen of type "0" refuses with the same toast and no
        // order reaches the store.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_vip", "2");
        ActivityController<VipDetailAddActivity> shown = Robolectric.buildActivity(VipDetailAddActivity.class, new Intent().putExtra("type", "0")).setup();
        VipDetailAddActivity detail = shown.get();
        click(detail, R.id.lr_bottom);
        assertEquals("您已开通初级服务", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(user).isEmpty());
        // A closed screen no longer hears of payments.
        shown.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.send.pay")).stream()
                .noneMatch(receiver -> receiver instanceof VipDetailAddActivity.MyBroadCastReceiver));
    }

    @Test
    public void theDatingAreaIsChosenOnceOnTheLevelScreen() {
        User user = rule.signIn("13700000009");
        final LevelActivity level = Robolectric.buildActivity(LevelActivity.class, new Intent().putExtra("datingArea", "")).setup().get();
        // The screen's private locationPicker field is read by reflection, and the tap waits until
        // it is set.
        ServerRule.waitFor(() -> ReflectionHelpers.getField(level, "locationPicker") != null);
        click(level, R.id.select_date_area);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's confirm control is found by its "确定" text among all TextViews, and the
        // AlertDialog that follows is confirmed with its positive button.
        for (TextView view : views(picker.getWindow().getDecorView(), TextView.class)) {
            if ("确定".contentEquals(view.getText())) {
                view.performClick();
            }
        }
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen area reaches the store first, then the label shows it after the "觅约地区:"
        // prefix.
        ServerRule.waitFor(() -> !user.datingAddress.isEmpty());
        ServerRule.waitFor(() -> text(level, R.id.select_date_area).equals("觅约地区:" + user.datingAddress));

        // A second tap on the area label opens no new dialog, so the latest dialog is still the
        // confirmation shown before.
        Dialog confirmed = ShadowDialog.getLatestDialog();
        click(level, R.id.select_date_area);
        assertTrue(ShadowDialog.getLatestDialog() == confirmed);
    }

}
