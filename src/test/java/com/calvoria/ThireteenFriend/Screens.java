/*
 * Opens activities for a test, keeps their controllers, and afterwards closes those still alive
 * and resets the EventBus default instance. before() maps each given player service class so
 * bindService calls for it receive that service's binder. open() builds, sets up and records a
 * screen, and after() pauses, stops and destroys each recorded screen that is not already
 * destroyed, then clears the bus.
 */
package com.calvoria.ThireteenFriend;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The screens a test opens, with the app's voice players bound for them (Robolectric hands bound services
 * no binder unless told which). The feeds and screens subscribe to the event bus for good, and the
 * recommended feed's banner thread runs while its fragment has an activity: after the test the screens
 * are closed and the bus renewed, so that neither reaches into the next test. Declare it with
 * {@code @Rule(order = 1)} so that it closes the screens before the ServerRule stops the server.
 */
public class Screens extends ExternalResource {
    /**
     * Service classes whose binders are returned to bindService calls; when empty, no binding is
     * set up.
     */
    private final Class<? extends Service>[] players;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @SafeVarargs
    public Screens(Class<? extends Service>... players) {
        this.players = players;
    }

    @Override
    protected void before() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> player : players) {
            // setupService creates the service, and its onBind(null) result is what any bind for
            // an intent naming that class receives.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, player),
                    new ComponentName(app, player), Robolectric.setupService(player).onBind(null));
        }
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // resumed and its first loads have been requested.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : opened) {
            // A screen the test destroyed itself is skipped so it is not driven through its
            // lifecycle twice.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        try {
            // With the private static defaultInstance set to null, the next EventBus.getDefault()
            // builds a fresh bus, dropping every subscriber left from this test.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test rather than leaving old subscribers in place.
            throw new AssertionError(e);
        }
    }
}
