/*
 * Drives the home tab and nearby features against the stub server: the nearby list with distance,
 * online state and paging, the nearby filter, visitor counts and lists for non-VIP and VIP users,
 * and location reporting. Users are seeded straight into the store with chosen position, sex, age
 * and last-seen time, then screens are built and read once their loads answer. nearby waits for
 * the refresh indicator to stop before reading adapter data, so every count reflects a finished
 * load. actAs switches the acting user so visits recorded by one user are then read by another.
 */
package com.calvoria.ThireteenFriend;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.UserLocation;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.activity.ViewHomeActivity.ViewHomeActivity;
import com.calvoria.ThireteenFriend.activity.ViewHomeActivity.ViewHomeVipActivity;
import com.calvoria.ThireteenFriend.fragment.MineFragment;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.HomeState;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.click;
import static com.calvoria.ThireteenFriend.Ui.idle;
import static com.calvoria.ThireteenFriend.Ui.nextNow;
import static com.calvoria.ThireteenFriend.Ui.text;
import static com.calvoria.ThireteenFriend.Ui.toastIs;
import static org.junit.Assert.assertEquals;

/** The home tab: nearby people and its filter, visitors, the user's position. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * order 1 nests Screens inside ServerRule, so the server exists before Screens runs and
     * outlives it.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(VoicePlayServiceAdd.class);

    /**
     * Seeds a user at the given latitude and a fixed longitude, with lastSeen set that many
     * milliseconds before now.
     */
    private User other(String phone, String sex, String birthday, String lat, long seenMsAgo) {
        User user = rule.server.store().addUser(phone);
        user.nickname = "n" + phone;
        user.sex = sex;
        user.birthday = birthday;
        user.lat = lat;
        user.lng = "121.4737";
        user.lastSeen = System.currentTimeMillis() - seenMsAgo;
        return user;
    }

    private User signInAtShanghai() {
        // Puts me at the same longitude as every seeded user, so each distance depends on latitude
        // alone.
        User me = rule.signIn("13900000000");
        me.lat = "31.2304";
        me.lng = "121.4737";
        return me;
    }

    private static View row(RecyclerView list, int position) {
        // Idles first so the list has laid out; a position that is not laid out yields null.
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The nearby rows once the current load has answered. */
    private static List<?> nearby(HomeFooterActivity home) {
        SwipeRefreshLayout refresh = home.findViewById(R.id.srl_fans);
        ServerRule.waitFor(() -> !refresh.isRefreshing());
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.rv_fans)).getAdapter()).getData();
    }

    @Test
    public void nearbyListsUsersByDistanceWithTheirOnlineStateAndLoadsMorePages() {
        signInAtShanghai();
        // 0.1° of latitude north of me, about 11.12 km, last seen an hour ago.
        other("13900000001", "2", "1995-01-01", "31.3304", 3600 * 1000L);
        // 0.01° north, about 1.11 km, seen just now, so this user sorts first and shows as online.
        other("13900000002", "2", "1996-01-01", "31.2404", 0);
        for (int i = 0; i < 20; i++) {
            // Twenty more users from 32.0° to 33.9°, all farther than the first two, making 22 in
            // all.
            other("1390000010" + i, "2", "1996-01-01", String.valueOf(32 + i * 0.1), 0);
        }
        HomeFooterActivity home = Robolectric.buildActivity(HomeFooterActivity.class).setup().get();
        // The first page holds 20 of the 22.
        assertEquals(20, nearby(home).size());
        RecyclerView list = home.findViewById(R.id.rv_fans);
        assertEquals("n13900000002", text(row(list, 0), R.id.near_name));
        assertEquals("1.11km·在线", text(row(list, 0), R.id.near_time));
        assertEquals("11.12km·1小时前", text(row(list, 1), R.id.near_time));

        // Scrolling to the last row loads the next page, which adds the remaining 2.
        list.scrollToPosition(19);
        ServerRule.waitFor(() -> nearby(home).size() == 22);
    }

    @Test
    public void theFilterNarrowsBySexActiveTimeAndAge() {
        signInAtShanghai();
        // This user was born in 1990 and last seen two days ago; the other two are seen now and
        // born in 2000, and only the last has sex "1".
        other("13900000001", "2", "1990-01-01", "31.24", 2 * 24 * 3600 * 1000L);
        other("13900000002", "2", "2000-01-01", "31.25", 0);
        other("13900000003", "1", "2000-01-01", "31.26", 0);
        HomeFooterActivity home = Robolectric.buildActivity(HomeFooterActivity.class).setup().get();
        // By default a man sees women active in the last 3 days, aged 18 to 40.
        assertEquals(2, nearby(home).size());

        click(home.findViewById(R.id.rl_search));
        Dialog filter = ShadowDialog.getLatestDialog();
        // Choosing the first active-time option and ages 20 to 30 leaves only the 2000-born user
        // with sex "2".
        click(filter.findViewById(R.id.near_timeone));
        ((RangeSeekBar) filter.findViewById(R.id.near_age)).setValue(20, 30);
        click(filter.findViewById(R.id.near_finish));
        assertEquals(1, nearby(home).size());
        assertEquals("n13900000002", text(row((RecyclerView) home.findViewById(R.id.rv_fans), 0), R.id.near_name));

        click(home.findViewById(R.id.rl_search));
        filter = ShadowDialog.getLatestDialog();
        // The second sex option with ages 30 to 40 matches no one, and the choice is saved to
        // preferences as "nearby_sex".
        click(filter.findViewById(R.id.near_sextwo));
        ((RangeSeekBar) filter.findViewById(R.id.near_age)).setValue(30, 40);
        click(filter.findViewById(R.id.near_finish));
        assertEquals(0, nearby(home).size());
        assertEquals("1", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "nearby_sex", ""));
    }

    @Test
    public void aNonVipSeesTheVisitorCountAndAtMostThreeAvatarsButNotTheList() {
        User me = rule.signIn("13900000000");
        HomeState views = rule.server.store().area(HomeState.class);
        for (int i = 1; i <= 4; i++) {
            // Four users each record a view of my profile just now.
            views.viewed(other("1390000000" + i, "2", "1995-01-01", "31.3", 0), me, System.currentTimeMillis());
        }
        ViewHomeActivity visitors = Robolectric.buildActivity(ViewHomeActivity.class).setup().get();
        TextView count = visitors.findViewById(R.id.view_num);
        ServerRule.waitFor(() -> count.getText().length() > 0);
        assertEquals("最近7天共有4人看过你", count.getText().toString());
        // For a non-VIP with four visitors, the avatar row (two levels above the third avatar) is
        // shown.
        assertEquals(View.VISIBLE, ((View) visitors.findViewById(R.id.view_avatar_three).getParent().getParent()).getVisibility());

        // A non-VIP opening the full visitor list gets a toast instead of the list.
        Robolectric.buildActivity(ViewHomeVipActivity.class).setup();
        toastIs("开通会员后才能查看全部访客");
    }

    /** The Mine tab of a new home screen, once it shows the user. */
    private MineFragment mineTab(User user) {
        // Opens a new home screen through Screens and returns its Mine fragment once it shows the
        // user's nickname.
        HomeFooterActivity home = screens.open(HomeFooterActivity.class, new Intent().putExtra("indexType", "1"));
        MineFragment mine = Ui.fragment(home.getSupportFragmentManager(), MineFragment.class);
        ServerRule.waitFor(() -> user.nickname.equals(text(mine.getView(), R.id.mine_username)));
        return mine;
    }

    @Test
    public void twoWhoOpenHerProfileAreHerVisitorsOnTheMineTab() {
        User me = rule.signIn("13900000000");
        User a = other("13900000001", "2", "1995-01-01", "", 0);
        User b = other("13900000002", "2", "1995-01-01", "", 0);
        for (User visitor : new User[]{a, b}) {
            // Each visitor in turn acts as the signed-in user and opens my profile, which records
            // the visit on the server.
            ServerRule.actAs(visitor);
            UserHomeActivity profile = screens.open(UserHomeActivity.class, new Intent().putExtra("userid", me.idText()));
            ServerRule.waitFor(() -> profile.findViewById(R.id.user_love_code) != null && me.username.equals(text(profile, R.id.user_love_code)));
        }

        ServerRule.actAs(me);
        MineFragment mine = mineTab(me);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.iv_view_num).getVisibility());
        click(mine.getView().findViewById(R.id.ll_vistor_container));
        ViewHomeActivity visitors = screens.open(ViewHomeActivity.class, nextNow(mine.getActivity(), ViewHomeActivity.class));
        ServerRule.waitFor(() -> "最近7天共有2人看过你".equals(text(visitors, R.id.view_num)));
        // With two visitors the avatar row is hidden here.
        assertEquals(View.GONE, ((View) visitors.findViewById(R.id.view_avatar_three).getParent().getParent()).getVisibility());

        // A far-off expiry makes me a current VIP, so the visitor entry opens the full list
        // instead.
        me.appVip = "1";
        me.appVipExpire = "2999-01-01 00:00:00";
        mine = mineTab(me);
        click(mine.getView().findViewById(R.id.ll_vistor_container));
        ViewHomeVipActivity list = screens.open(ViewHomeVipActivity.class, nextNow(mine.getActivity(), ViewHomeVipActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_viewhome);
        ServerRule.waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2);
        // The two data rows sit at positions 1 and 2; b, who visited last, is listed first.
        assertEquals(b.nickname, text(row(rows, 1), R.id.near_name));
        assertEquals(a.nickname, text(row(rows, 2), R.id.near_name));
    }

    @Test
    public void theLocatedPositionReachesTheServerInTheHeader() {
        User me = rule.signIn("13900000000");
        HomeFooterActivity home = Robolectric.buildActivity(HomeFooterActivity.class).setup().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        // Feeding a fix to the shared location listener stores the latitude in preferences
        // straight away.
        UserLocation.current().onLocationChanged(fix);
        assertEquals("30.5", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "user_lat", ""));

        // Finishing the filter triggers a nearby request that carries the stored position, which
        // the stub saves on the user.
        click(home.findViewById(R.id.rl_search));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.near_finish));
        ServerRule.waitFor(() -> "114.25".equals(me.lng));
        assertEquals("30.5", me.lat);
    }
}
