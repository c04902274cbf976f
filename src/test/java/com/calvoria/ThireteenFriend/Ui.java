/*
 * Static helpers the screen tests share to drive Robolectric: draining or stepping the main
 * looper, launching the splash with frames paused, clicking after a drain, reading text and
 * toasts, taking started intents and searching view trees. The waiting helpers all go through
 * ServerRule.waitFor, so they pump the looper and fail after 10 s. nextNow and the search helpers
 * do not wait at all.
 */
package com.calvoria.ThireteenFriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.SplashActivity;
import com.calvoria.ThireteenFriend.fragment.FindFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests do to the app's views: clicks, typing, toasts, started screens, view searches. */
public final class Ui {
    private Ui() {
    }

    public static void idle() {
        // Runs every task due now on the main looper without moving the clock, so delayed tasks
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The splash, started and resumed; its 2 s zoom runs only as {@link #zoomEnds} moves the clock. Its window
     * is not shown: a layout pass waiting for a frame would hold back the ad's answer on the main looper.
     */
    public static SplashActivity launch() {
        // Frames stay paused until the test moves the clock, as zoomEnds does.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
    }

    /** Moves the clock frame by frame (one jump would draw one frame) past the 2 s zoom. */
    public static void zoomEnds() {
        // 2100 ms in 15 ms steps is 140 idles, reaching past the 2 s zoom with a chance for a
        // frame at each step.
        for (int ms = 0; ms < 2100; ms += 15) {
            shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.MILLISECONDS);
        }
    }

    /** ButterKnife ignores a second click until the main looper has run. */
    public static void click(View view) {
        idle();
        view.performClick();
    }

    /**
     * Same as click(View), looking the view up by id; an id missing from the screen throws
     * NullPointerException.
     */
    public static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Sets the text directly, with no key events or focus change.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the latest toast says this. */
    public static void toastIs(String text) {
        ServerRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until any toast so far said this: the home screen's other tabs load too, and may toast after it. */
    public static void toastShown(String text) {
        ServerRule.waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Waits for the next screen the activity starts, which must be this one. */
    public static Intent next(Activity activity, Class<?> screen) {
        Intent[] started = new Intent[1];
        // The array cell lets the lambda keep the intent it popped; the pop happens inside the
        // wait, so each round consumes the next start.
        ServerRule.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Only the first start found is checked, so a wrong screen fails at once rather than
        // waiting for the right one.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The next screen the activity has started already, which must be this one. */
    public static Intent nextNow(Activity activity, Class<?> screen) {
        // Null here means nothing was started, and the next line then throws NullPointerException.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Clicks the view and sets up the screen it starts. */
    public static <T extends Activity> ActivityController<T> start(Activity from, int id, Class<T> screen) {
        click(from, id);
        // The started intent is reused so the new screen receives the extras the click set.
        return Robolectric.buildActivity(screen, next(from, screen)).setup();
    }

    public static <T extends Activity> T follow(Activity from, int id, Class<T> screen) {
        return start(from, id, screen).get();
    }

    /** The row at this child index, once the list shows it. */
    public static View row(RecyclerView list, int position) {
        // position is a child index among laid-out rows, not an adapter position, so it only
        // reaches rows on screen.
        ServerRule.waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Only fragments added to this manager are searched, not nested child managers; the first
        // instance found wins.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The home screen's Find tab, shown. */
    public static FindFragment findTab(HomeFooterActivity home) {
        ((ViewPager) home.findViewById(R.id.tab_home_viewpager)).setCurrentItem(1);
        // Draining after selecting page 1 lets the pager attach FindFragment before the search.
        idle();
        return fragment(home.getSupportFragmentManager(), FindFragment.class);
    }

    /** The views of this type in the tree, the root first. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View root, Class<T> type, List<T> into) {
        // Depth-first and pre-order: a match is added before its children, so find returns the
        // outermost match.
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
    }

    /** The first view of this type in the tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        List<T> found = views(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first text view in the tree that shows exactly this text, or null. */
    public static TextView withText(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            // The whole shown text must match exactly; a partial or differently spaced text gives
            // null.
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }
}
