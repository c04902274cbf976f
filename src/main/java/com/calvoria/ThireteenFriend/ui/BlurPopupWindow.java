/*
 * Keeps three flags. mCreated makes the content build once. mShowing runs from show() until the
 * fade-out ends. mDismissing blocks a second dismiss while fading. show() takes the screen
 * snapshot before adding this view to the activity's decor view. dismiss() removes the view only
 * when its fade-out ends.
 */
package com.calvoria.ThireteenFriend.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A full-screen layer laid over the activity, behind which the screen shows blurred. show() builds
 * the content once through onCreatView (subclasses call super first, which adds the blurred
 * backdrop, then add their own views), fades the layer in and calls onShowAnimStart. Views passed
 * to setClickableItems report to onClick. The back key goes to onBackpressed, which starts the
 * fade-out and returns false, or returns true when there was nothing to close.
 */
public class BlurPopupWindow extends FrameLayout implements View.OnClickListener {

    /**
     * Length of both the fade-in and the fade-out, in milliseconds.
     */
    private static final int ANIM_DURATION = 300;
    /** The screen is shrunk by this factor and stretched back, which blurs it. */
    private static final int BLUR_SCALE = 8;

    /**
     * Null when a subclass skips super.onCreatView; show() then sets no backdrop.
     */
    private ImageView mBlurView;
    private boolean mCreated;
    /**
     * Stays true during the fade-out, so show() cannot restart the popup while it is closing.
     */
    private boolean mShowing;
    private boolean mDismissing;

    public BlurPopupWindow(Context context) {
        super(context);
        // Focus is needed for the back key to reach dispatchKeyEvent.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Touches must not reach the activity below.
        setClickable(true);
    }

    public void onCreatView(FrameLayout container) {
        mBlurView = new ImageView(getContext());
        mBlurView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A translucent white wash (alpha 0x66 of 0xff, about 40%) lightens the blurred snapshot.
        mBlurView.setColorFilter(Color.argb(0x66, 0xff, 0xff, 0xff));
        // Index 0 keeps the backdrop below every view the subclass adds afterwards.
        container.addView(mBlurView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClickableItems(View[] views) {
        // Null entries are skipped, so callers may pass optional views.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void onShowAnimStart() {
    }

    @Override
    public void onClick(View v) {
    }

    public boolean onBackpressed() {
        if (!mShowing || mDismissing) {
            return true;
        }
        dismiss();
        return false;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        Activity activity = findActivity(getContext());
        // A call with no activity in the context chain, or while the popup is still showing or
        // fading out, does nothing.
        if (activity == null || mShowing) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (!mCreated) {
            onCreatView(this);
            mCreated = true;
        }
        if (mBlurView != null) {
            // The snapshot is retaken on every show, before this view is added, so it shows the
            // current screen without the popup.
            mBlurView.setImageBitmap(blur(decor));
        }
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mShowing = true;
        // Takes focus so the back key comes here instead of to the activity.
        requestFocus();
        setAlpha(0f);
        // setListener(null) clears the end listener a previous dismiss left on the shared view
        // animator; otherwise this fade-in would end by removing the popup.
        animate().alpha(1f).setDuration(ANIM_DURATION).setListener(null).start();
        onShowAnimStart();
    }

    public void dismiss() {
        if (!mShowing || mDismissing) {
            return;
        }
        mDismissing = true;
        // The view stays attached until the fade-out ends; only then is it removed and the flags
        // reset, so show() works again afterwards.
        animate().alpha(0f).setDuration(ANIM_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(BlurPopupWindow.this);
                }
                mShowing = false;
                mDismissing = false;
            }
        }).start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed on both down and up, and acts only on an uncancelled up, so one
        // press closes the popup once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                onBackpressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Bitmap blur(View screen) {
        // For example, a 1080x1920 screen gives a 135x240 bitmap; FIT_XY stretches it back to full
        // size, and that stretch is the blur.
        int width = screen.getWidth() / BLUR_SCALE;
        int height = screen.getHeight() / BLUR_SCALE;
        // A view not yet laid out, or narrower than 8 pixels, yields no bitmap.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling the canvas by 1/8 makes the whole screen draw into the small bitmap.
        canvas.scale(1f / BLUR_SCALE, 1f / BLUR_SCALE);
        screen.draw(canvas);
        return small;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; a chain that ends without one
        // returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
