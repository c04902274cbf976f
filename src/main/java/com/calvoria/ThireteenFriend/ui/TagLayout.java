/*
 * Measures and places children in two passes that must use the same wrap rule. onMeasure walks the
 * visible children, starting a new line when the next one would overflow, to sum the total size;
 * onLayout repeats that walk with the final width to position them. Both passes skip GONE children
 * and put the gap only between neighbours. The layout-param overrides make every child carry
 * MarginLayoutParams, which both passes cast to, so changing one pass without the other would
 * place children outside the measured size.
 */
package com.calvoria.ThireteenFriend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A flow layout for tags: children are placed left to right and wrap onto a new line when the
 * next one does not fit. Children keep their own size and margins; a child added without layout
 * params wraps its content. Neighbours are kept 8dp apart in both directions.
 */
public class TagLayout extends ViewGroup {

    private static final float GAP_DP = 8f;

    /**
     * Gap in pixels, used both between tags on a line and between lines.
     */
    private final int gap;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.33, 10.64 becomes
        // 11 rather than 10.
        gap = (int) (GAP_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps and all children stay on one line; otherwise the
        // padding is taken off the available width.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width is reported as used, so each child may take the full width less padding and
            // margins, wherever it lands on the line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 stops a child wider than the line from leaving an empty line; it
            // starts its own line. Example: limit 300, gap 8, line at 200, next child 100: 200 + 8
            // + 100 = 308 > 300, so it wraps.
            if (lineWidth > 0 && lineWidth + gap + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // The gap is added between lines only when another line follows.
                usedHeight += lineHeight + gap;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? gap : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The loop only closes a line when a later child wraps, so the last line is added here;
        // with no visible children both stay 0 and the size is just the padding.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        // resolveSize keeps an EXACTLY size and caps the content size at an AT_MOST limit.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in local coordinates; when the final width equals the measured spec size this
        // gives the same limit as maxLineWidth.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x already includes the gap after the previous child, so this equals the measure
            // test: paddingLeft + lineWidth + gap + childWidth > width - paddingRight.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // The gap left after a line's last child is never used, because a wrap resets x.
            x += childWidth + gap;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without params: wrap content in both directions, no margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Called when checkLayoutParams rejects a child's params; copying keeps width and height,
        // with margins kept when present and zero otherwise.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
