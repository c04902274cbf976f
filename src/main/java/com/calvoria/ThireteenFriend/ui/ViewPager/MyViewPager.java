/*
 * Each constructor hands over to ViewPager unchanged and nothing is overridden, so the follow
 * pages page exactly as a plain ViewPager.
 */
package com.calvoria.ThireteenFriend.ui.ViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the follow tab's pages (all, male, female); the paging itself is ViewPager's.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
