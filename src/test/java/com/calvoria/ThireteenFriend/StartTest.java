/*
 * Covers the splash's routing. With no stored user and no start ad it must start
 * LogAndRegActivity, and with a signed-in user and an ad it must start HomeFooterActivity, each
 * exactly once after the zoom ends. The login screen must prefill the last user name and refuse an
 * empty password without starting anything.
 */
package com.calvoria.ThireteenFriend;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LogAndRegActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LoginActivity;
import com.calvoria.ThireteenFriend.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.calvoria.ThireteenFriend.Ui.launch;
import static com.calvoria.ThireteenFriend.Ui.next;
import static com.calvoria.ThireteenFriend.Ui.nextNow;
import static com.calvoria.ThireteenFriend.Ui.zoomEnds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the splash routes once, by the stored user, with and without an ad; and the login screen's first checks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void splashWithNoUserAndNoAdRoutesOnceToLogAndRegWhoseLoginButtonOpensLogin() {
        // Removing the start_adv seed leaves the server with no ad to serve, so this run covers
        // the no-ad path.
        server.server.seed().remove("start_adv");
        SplashActivity splash = launch();
        // next waits for the start; zoomEnds then runs out the 2 s zoom, and the null check below
        // proves the zoom's end did not route a second time.
        Intent next = next(splash, LogAndRegActivity.class);
        zoomEnds();
        assertNull(shadowOf(splash).getNextStartedActivity());

        LogAndRegActivity chooser = Robolectric.buildActivity(LogAndRegActivity.class, next).setup().get();
        chooser.findViewById(R.id.iv_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWithStoredUserAndAnAdRoutesOnceToHomeAndItsTabBar() {
        server.signIn("13900000000");
        SplashActivity splash = launch();
        // A click listener on the ad image signals that the ad answer arrived and was bound;
        // waiting for it keeps the zoom from ending before the ad is known.
        ServerRule.waitFor(() -> shadowOf((View) splash.findViewById(R.id.iv_adv)).getOnClickListener() != null);
        zoomEnds();
        // nextNow rather than next: the home start must already be queued once the zoom has ended.
        Intent next = nextNow(splash, HomeFooterActivity.class);
        assertNull(shadowOf(splash).getNextStartedActivity());

        HomeFooterActivity home = Robolectric.buildActivity(HomeFooterActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_bottom).getVisibility());
        // The tab bar must be visible and hold at least one child.
        assertTrue(((android.view.ViewGroup) home.findViewById(R.id.tab_bottom)).getChildCount() > 0);
    }

    @Test
    public void loginWithAnEmptyFieldSendsNothing() {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "last_username", "13800000000");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The stored last user name must appear prefilled, which leaves only the password empty
        // for the check.
        assertEquals("13800000000", ((EditText) login.findViewById(R.id.edt_phone)).getText().toString());

        // With the password empty, the click must toast and start no screen.
        login.findViewById(R.id.iv_login).performClick();
        assertEquals("手机号或密码为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
