package com.calvoria.ThireteenFriend;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: nearby people and its filter, visitors, recommended follows, the user's position. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private User other(String phone, String sex, String birthday, String lat, String lng, long seenMsAgo) {
        User user = rule.server.store().addUser(phone);
        user.nickname = "n" + phone;
        user.sex = sex;
        user.birthday = birthday;
        user.lat = lat;
        user.lng = lng;
        user.lastSeen = System.currentTimeMillis() - seenMsAgo;
        return user;
    }

    private static TextView row(RecyclerView list, int position, int id) {
        return (TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    @Test
    public void nearbyListsUsersByDistanceWithTheirOnlineState() {
        User me = rule.signIn("13900000000");
        me.lat = "31.2304";
        me.lng = "121.4737";
        other("13900000001", "2", "1995-01-01", "31.3304", "121.4737", 3600 * 1000L);
        other("13900000002", "2", "1996-01-01", "31.2404", "121.4737", 0);
        HomeFooterActivity home = Robolectric.buildActivity(HomeFooterActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_fans);
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("n13900000002", row(list, 0, R.id.near_name).getText().toString());
        assertEquals("1.11km·在线", row(list, 0, R.id.near_time).getText().toString());
        assertEquals("11.12km·1小时前", row(list, 1, R.id.near_time).getText().toString());
    }
}
