/*
 * Scales each page from its position as ViewPager reports it to the transformer, scaling both axes
 * about a pivot on the side facing the middle page.
 */
package com.calvoria.ThireteenFriend.ui.ViewPager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the current one: full size in the middle, down to 85% one page away.
 */
public class UltraScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Capped at 1 so pages further off stay at 85%. Example: position 0.5 gives 1 − 0.5 × 0.15
        // = 0.925.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - distance * (1f - MIN_SCALE);
        page.setPivotY(page.getHeight() / 2f);
        // Side pages shrink toward the middle one (at position 0 the scale is 1, so the pivot
        // switch there does not show).
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
