/*
 * The pager calls transformPage for each visible page while scrolling. Only the scale and pivot
 * are changed.
 */
package com.calvoria.ThireteenFriend.Utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales the pages beside the current one down to 85%, so the banner shows a full-size page in the
 * middle with smaller neighbours. Positions are taken from the pager's left padding, so a pager
 * with side padding keeps its middle page at full size.
 */
public class ScaleInPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (page.getParent() instanceof ViewPager) {
            ViewPager pager = (ViewPager) page.getParent();
            int clientWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
            if (clientWidth > 0) {
                // Shifts position by the left padding as a share of the content width. 100 px of
                // padding on 880 px of content subtracts about 0.11.
                position -= (float) pager.getPaddingLeft() / clientWidth;
            }
        }
        float distance = Math.min(1f, Math.abs(position));
        // Scale falls linearly with distance and is capped at one page. Position 0.5 gives 0.925,
        // and anything at 1 or beyond gives 0.85.
        float scale = 1f - distance * (1f - MIN_SCALE);
        page.setPivotY(page.getHeight() / 2f);
        // The pivot sits on the edge facing the middle page, so the neighbours shrink toward it.
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
