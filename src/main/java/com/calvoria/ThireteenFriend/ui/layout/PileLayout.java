/*
 * Measures and places the visible children in matching walks: onMeasure sums their widths less one
 * overlap per neighbour and takes the tallest height, and onLayout steps x back by the overlap
 * before each child after the first. GONE children are skipped in both. Later children are drawn
 * on top because ViewGroup draws in child order.
 */
package com.calvoria.ThireteenFriend.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children in one row, each overlapping the one before by 10dp (a pile of avatars); later
 * children are drawn on top. Children keep their measured size.
 */
public class PileLayout extends ViewGroup {

    private static final float OVERLAP_DP = 10f;

    /**
     * Overlap in pixels; at density 1.33, 13.3 + 0.5 rounds to 13.
     */
    private final int overlap;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlap = (int) (OVERLAP_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes no margins, so children cannot be spaced with them.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The first visible child counts whole. Example: three 40px children with overlap 10
            // give 40 + 30 + 30 = 100.
            width += (width > 0 ? child.getMeasuredWidth() - overlap : child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        // All tops align at the top padding; shorter children are not centred.
        int top = getPaddingTop();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Continuing the example: children land at 0–40, 30–70 and 60–100, ending at the
            // measured width of 100 when there is no padding.
            if (!first) {
                x -= overlap;
            }
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            first = false;
        }
    }
}
