/*
 * Starts the stub server before each test on port 0, so the system picks a free port, publishes
 * its base URL in the thirteen.server system property, and stops it after. signIn and actAs put a
 * server user into the app's preferences and request header, and waitFor pumps the main looper
 * while other threads answer. Tests call signIn before opening screens.
 */
package com.calvoria.ThireteenFriend;

import android.content.Context;
import android.os.Looper;

import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the stub backend on a free loopback port and points the app at it for one test. */
public class ServerRule extends ExternalResource {
    /**
     * Public so tests reach its store to seed users, posts and follows and to read what the app
     * sent.
     */
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // ButterKnife ignores clicks until a posted runnable re-enables them; a test that ends
        // before that runs would leave every later click ignored.
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so one write re-enables clicks for every listener.
        enabled.setBoolean(null, true);
        server = new StubServer();
        // start(0) returns the port actually bound, used to build the loopback URL.
        int port = server.start(0);
        System.setProperty("thirteen.server", "http://127.0.0.1:" + port);
    }

    @Override
    protected void after() {
        // Runs after every test, failed ones included, since ExternalResource calls after() in a
        // finally block.
        server.stop();
    }

    /** A user made on the server and stored as the app's logged-in user, as after a login. */
    public User signIn(String cellphone) {
        User user = server.store().addUser(cellphone);
        // The nickname is derived from the id text, so an id text of 5 gives u5; tests use this to
        // predict shown names such as a comment's prefix.
        user.nickname = "u" + user.idText();
        user.password = "pw";
        user.sex = "1";
        user.birthday = "1990-01-01";
        actAs(user);
        return user;
    }

    /** The app as the given server user, as after that user logged in. */
    public static void actAs(User user) {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "user_id", user.idText());
        PreferencesUtils.putString(app, "user_sex", user.sex);
        // The header JSON carries the same user id as the preference; version, platform and the
        // empty lat and lng are fixed.
        HeaderConfig.system = "{\"version\":\"1.0\",\"user_id\":\"" + user.idText() + "\",\"platform\":\"2\",\"lat\":\"\",\"lng\":\"\"}";
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // Deadline 10 s from now; each round drains the looper, checks, then sleeps 20 ms, so a
        // condition already true returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }
}
