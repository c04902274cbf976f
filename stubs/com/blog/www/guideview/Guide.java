// Replacement for the GuideView library (com.blog.www.guideview), written from the app's callers.
package com.blog.www.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A dimming mask over the whole window with a clear rounded hole around the target view and the
 * components laid out beside it. A touch or the back key dismisses it.
 */
public class Guide {
    private final GuideBuilder builder;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * The target is located at every layout relative to the mask itself, which covers the window,
     * so there is nothing more to check; kept for the callers.
     */
    public void setShouldCheckLocInWindow(boolean check) {
    }

    public void show(Activity activity) {
        if (mask != null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            view.setTag(component);
            mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask.requestFocus();
        if (builder.listener != null) builder.listener.onShown();
    }

    public void dismiss() {
        MaskView shown = mask;
        if (shown == null) return;
        mask = null;
        if (shown.getParent() != null) ((ViewGroup) shown.getParent()).removeView(shown);
        if (builder.listener != null) builder.listener.onDismiss();
    }

    private class MaskView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF target = new RectF();
        private final float density;

        MaskView(Context context) {
            super(context);
            density = getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
            setFocusable(true);
            setFocusableInTouchMode(true);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        private void locateTarget() {
            View view = builder.targetView;
            if (view == null) {
                target.setEmpty();
                return;
            }
            int[] at = new int[2];
            int[] own = new int[2];
            view.getLocationInWindow(at);
            getLocationInWindow(own);
            float pad = builder.padding * density;
            target.set(at[0] - own[0] - pad, at[1] - own[1] - pad,
                    at[0] - own[0] + view.getWidth() + pad, at[1] - own[1] + view.getHeight() + pad);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            locateTarget();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                int anchor = component.getAnchor();
                int fit = component.getFitPosition();
                if (anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT) {
                    x = anchor == Component.ANCHOR_LEFT ? target.left - w : target.right;
                    y = fit == Component.FIT_START ? target.top : fit == Component.FIT_END ? target.bottom - h : target.centerY() - h / 2f;
                } else if (anchor == Component.ANCHOR_OVER) {
                    x = target.centerX() - w / 2f;
                    y = target.centerY() - h / 2f;
                } else {
                    y = anchor == Component.ANCHOR_TOP ? target.top - h : target.bottom;
                    x = fit == Component.FIT_START ? target.left : fit == Component.FIT_END ? target.right - w : target.centerX() - w / 2f;
                }
                int cx = Math.round(x + component.getXOffset() * density);
                int cy = Math.round(y + component.getYOffset() * density);
                child.layout(cx, cy, cx + w, cy + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            locateTarget();
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!builder.overlayTarget && !target.isEmpty()) {
                float corner = builder.corner * density;
                path.addRoundRect(target, corner, corner, Path.Direction.CCW);
            }
            canvas.drawPath(path, paint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && builder.outsideTouchable
                    && !target.contains(event.getX(), event.getY())) {
                dismiss();
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) dismiss();
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return super.onKeyUp(keyCode, event);
        }
    }
}
