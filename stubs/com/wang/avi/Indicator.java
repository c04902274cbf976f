// Replacement for the AVLoadingIndicatorView library, written from the app's callers: the animated drawable its views show.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/** Three dots (or bars) that pulse one after another while running; drawn at rest when stopped. */
public class Indicator extends Drawable implements Animatable {

    private static final int COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean bars;
    private ValueAnimator animator;
    private float phase;

    public Indicator(boolean bars, int color) {
        this.bars = bars;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * This stub draws one built-in pattern itself, while the library's Indicator is abstract and
     * leaves the drawing to each subclass through draw(Canvas, Paint).
     */
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        float cell = b.width() / (float) COUNT;
        float cy = b.exactCenterY();
        for (int i = 0; i < COUNT; i++) {
            float scale = isRunning()
                    ? 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * (phase + i / (float) COUNT)))
                    : 0.7f;
            float cx = b.left + cell * (i + 0.5f);
            if (bars) {
                float half = b.height() * scale / 2f;
                float w = cell * 0.3f;
                canvas.drawRoundRect(cx - w, cy - half, cx + w, cy + half, w, w, paint);
            } else {
                float r = Math.min(cell, b.height()) * 0.4f * scale;
                canvas.drawCircle(cx, cy, r, paint);
            }
        }
    }

    /**
     * The library builds its animators from each subclass's onCreateAnimators; this stub runs a
     * single linear 0-to-1 loop of 750 ms for all three shapes.
     */
    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(750);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                phase = (Float) a.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator != null;
    }

    public void stopAnimators() {
        stop();
    }

    public void resumeAnimators() {
        start();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
