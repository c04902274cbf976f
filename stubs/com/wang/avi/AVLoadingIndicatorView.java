// Replacement for the AVLoadingIndicatorView library, written from the app's callers.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

/** A loading spinner: animates while shown, fades in on smoothToShow and out on smoothToHide. */
public class AVLoadingIndicatorView extends View {

    private static final int DEFAULT_COLOR = 0xFF999999;
    private static final int FADE_MS = 200;

    private final Indicator indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No XML attribute is read here, so the color is always this grey and the look is fixed by
        // createIndicator, unlike the library, which takes the indicator's name and color from its
        // attributes.
        indicator = createIndicator(DEFAULT_COLOR);
        indicator.setCallback(this);
    }

    /** The drawable this view shows; subclasses pick another look. */
    protected Indicator createIndicator(int color) {
        return new Indicator(false, color);
    }

    /** Whether the animation follows the view's visibility. */
    protected boolean animatesWhenVisible() {
        return true;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void show() {
        // This stub shows and hides at once, while the library's show waits a short delay first
        // and its hide keeps the view up for a minimum time.
        clearAnimation();
        setVisibility(VISIBLE);
    }

    public void hide() {
        clearAnimation();
        setVisibility(GONE);
    }

    public void smoothToShow() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_MS);
        startAnimation(fadeIn);
        setVisibility(VISIBLE);
    }

    public void smoothToHide() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(FADE_MS);
        startAnimation(fadeOut);
        setVisibility(GONE);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        int left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2;
        int top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2;
        indicator.setBounds(left, top, left + Math.max(side, 0), top + Math.max(side, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        followVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        followVisibility();
    }

    private void followVisibility() {
        // onVisibilityChanged runs from View's constructor, before the indicator exists.
        if (indicator == null || !animatesWhenVisible()) {
            return;
        }
        if (isAttachedToWindow() && isShown()) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }
}
