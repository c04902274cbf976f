/*
 * The owner calls setScrollEnabled(false) so that a nested list leaves the scrolling to its
 * parent.
 */
package com.calvoria.ThireteenFriend.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose own scrolling can be switched off, so a RecyclerView inside
 * a scrolling parent leaves the scrolling to the parent.
 */
public class FullyLinearLayoutManageradd extends LinearLayoutManager {

    /**
     * True by default, so the class behaves as a plain vertical layout manager until told
     * otherwise.
     */
    private boolean isScrollEnabled = true;

    public FullyLinearLayoutManageradd(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold; switching this on never adds vertical scrolling that the
        // superclass refuses.
        return isScrollEnabled && super.canScrollVertically();
    }
}
