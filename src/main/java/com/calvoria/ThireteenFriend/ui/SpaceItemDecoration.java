/*
 * Gives every item the same padding so neighbours are kept apart.
 */
package com.calvoria.ThireteenFriend.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps RecyclerView items apart: each item gets half the space (in px) on every side, so two
 * neighbours end up the full space apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With an odd space the right and bottom get the extra pixel: space 5 gives 2 left and
        // top, 3 right and bottom. Items at the edges also get this padding toward the list's
        // edges.
        int half = space / 2;
        outRect.set(half, half, space - half, space - half);
    }
}
