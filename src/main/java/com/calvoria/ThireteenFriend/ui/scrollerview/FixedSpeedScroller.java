/*
 * Makes every scroll started through either startScroll overload last 800 ms on a decelerating
 * curve, ignoring any duration the caller passes in.
 */
package com.calvoria.ThireteenFriend.ui.scrollerview;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * A Scroller that always takes the same time (800 ms) to settle, whatever duration its caller
 * asks for; set as a ViewPager's scroller it makes every page change slide at one slow, even pace.
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION = 800;

    public FixedSpeedScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // This overload would otherwise use the Scroller's default duration, so it is routed to
        // the fixed one as well.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
