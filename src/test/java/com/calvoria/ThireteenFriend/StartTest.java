package com.calvoria.ThireteenFriend;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the splash routes by the stored user, and the login screen's first checks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Intent splashRoutesTo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashWithNoUserOpensLogAndRegWhoseLoginButtonOpensLogin() {
        Intent next = splashRoutesTo();
        assertEquals(LogAndRegActivity.class.getName(), next.getComponent().getClassName());

        LogAndRegActivity chooser = Robolectric.buildActivity(LogAndRegActivity.class, next).setup().get();
        chooser.findViewById(R.id.iv_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWithStoredUserOpensHomeAndItsTabBar() {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "user_id", "7");
        Intent next = splashRoutesTo();
        assertEquals(HomeFooterActivity.class.getName(), next.getComponent().getClassName());

        HomeFooterActivity home = Robolectric.buildActivity(HomeFooterActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_bottom).getVisibility());
        assertTrue(((android.view.ViewGroup) home.findViewById(R.id.tab_bottom)).getChildCount() > 0);
    }

    @Test
    public void loginWithAnEmptyFieldSendsNothing() {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "last_username", "13800000000");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000000", ((EditText) login.findViewById(R.id.edt_phone)).getText().toString());

        login.findViewById(R.id.iv_login).performClick();
        assertEquals("手机号或密码为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
