// Replacement for the ViewPagerIndicator library (com.lwj.widget.viewpagerindicator), written from the app's callers.
package com.lwj.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the current one filled. The pager may have more pages than
 * dots (an endless banner): page p lights dot p % count, and the fill slides along as pages scroll.
 */
public class ViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private float position;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager, int count) {
        this.count = count;
        position = count > 0 ? viewPager.getCurrentItem() % count : 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
                if (ViewPagerIndicator.this.count <= 0) return;
                position = page % ViewPagerIndicator.this.count + offset;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight() + 2;
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) return;
        float total = count * radius * 2 + (count - 1) * gap;
        float startX = (getWidth() - total) / 2 + radius;
        float cy = getHeight() / 2f;
        paint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        for (int i = 0; i < count; i++) canvas.drawCircle(startX + i * (radius * 2 + gap), cy, radius, paint);
        // Between the last page and the first one the fill jumps back halfway through.
        float at = position <= count - 1 ? position : position - (count - 1) < 0.5f ? count - 1 : 0;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(startX + at * (radius * 2 + gap), cy, radius, paint);
    }
}
