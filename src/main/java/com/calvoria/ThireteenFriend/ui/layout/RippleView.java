/*
 * Animates concentric rings filling the view, each frame computed in onDraw from the uptime clock
 * rather than from stored state. The rings are spaced a third of the period apart, grow from
 * radius 0 to half the shorter side, and fade from alpha 0x80 to 0 as they grow. onDraw schedules
 * the next frame only while the view is shown, and onVisibilityChanged restarts the loop when the
 * view becomes visible again.
 */
package com.calvoria.ThireteenFriend.ui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.calvoria.ThireteenFriend.R;

/**
 * Draws rings in the theme colour that grow from the centre to the edge and fade out, three at a
 * time, one every 2 s per ring. It animates only while it is shown (e.g. while a voice plays).
 */
public class RippleView extends View {

    private static final long PERIOD_MS = 2000;
    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = ContextCompat.getColor(context, R.color.theme_color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        if (maxRadius <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < RINGS; i++) {
            // Offsets ring i by i/3 of the period. For example, at now=0 ring 1 gets 666 ms, which
            // gives phase 0.333, alpha (int)(128*0.667)=85 and a third of the maximum radius.
            float phase = ((now + i * PERIOD_MS / RINGS) % PERIOD_MS) / (float) PERIOD_MS;
            // setColor resets the alpha to the colour's own, so it has to come before setAlpha on
            // every ring.
            paint.setColor(color);
            paint.setAlpha((int) (0x80 * (1f - phase)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
        }
        if (isShown()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
