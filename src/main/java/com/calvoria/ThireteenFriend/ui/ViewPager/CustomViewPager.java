/*
 * Blocks both touch paths while disabled: onInterceptTouchEvent returning false leaves events to
 * the pages, and onTouchEvent returning false refuses any that reach the pager. The &&
 * short-circuit skips ViewPager's own handling entirely, so it tracks no drag while swiping is
 * off.
 */
package com.calvoria.ThireteenFriend.ui.ViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off (setScrollEnabled(false)), so that pages change
 * only through setCurrentItem, e.g. from a bottom tab bar. Swiping is on by default.
 */
public class CustomViewPager extends ViewPager {

    private boolean isScrollEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checked on every touch event, so a change applies from the next one.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.isScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScrollEnabled && super.onTouchEvent(ev);
    }
}
