/*
 * Each constructor hands over to ViewPager unchanged and nothing is overridden, so measuring,
 * swiping and scrolling are all ViewPager's.
 */
package com.calvoria.ThireteenFriend.ui.ViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the recommended-page banner. Its caller sets the adapter, margins, transformer and
 * scroller; the paging itself is ViewPager's.
 */
public class BGAViewPager extends ViewPager {

    public BGAViewPager(Context context) {
        super(context);
    }

    public BGAViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
