/*
 * The class only passes its arguments through to GridLayoutManager.
 */
package com.calvoria.ThireteenFriend.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A layout manager for a RecyclerView inside a scrolling parent. It auto-measures, so a
 * wrap_content RecyclerView is measured to hold every row and the parent scrolls them all.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * spanCount is the number of columns, or rows when horizontal.
     */
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
