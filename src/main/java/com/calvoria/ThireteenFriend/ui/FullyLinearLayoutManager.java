/*
 * The class only passes its arguments through to LinearLayoutManager.
 */
package com.calvoria.ThireteenFriend.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A layout manager for a RecyclerView inside a scrolling parent. It auto-measures, so a
 * wrap_content RecyclerView is measured to hold every item and the parent scrolls them all.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * The orientation and reverseLayout arguments go unchanged to the superclass.
     */
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
