/*
 * Each frame is posted to the ImageView's handler after the previous one, so every frame and every
 * listener call runs on the UI thread. Stopping is done only by running out of frames without
 * repeat.
 */
package com.calvoria.ThireteenFriend.ui;

import android.widget.ImageView;

/**
 * Plays a list of drawables on an ImageView, one every duration ms, starting as soon as it is
 * created (the first frame is posted, so a listener set right after the constructor hears the
 * start). Without repeat it stops on the last frame and reports the end; with repeat it starts
 * over and reports each repeat.
 */
public class FrameAnimation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }

    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mIsRepeat;
    private AnimationListener mAnimationListener;

    public FrameAnimation(ImageView iv, int[] frameRes, int duration, boolean isRepeat) {
        this.mImageView = iv;
        this.mFrameRes = frameRes;
        this.mDuration = duration;
        this.mIsRepeat = isRepeat;
        // The first step is posted with no delay, not run directly, so it runs after the
        // constructor returns.
        play(0, 0);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.mAnimationListener = listener;
    }

    /**
     * index is the next frame to show, and delay is how long to wait before showing it.
     */
    private void play(final int index, long delay) {
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the very first step reports a start. A repeat goes on from index 1, so the
                // start is never reported again.
                if (index == 0 && mAnimationListener != null) {
                    mAnimationListener.onAnimationStart();
                }
                if (index < mFrameRes.length) {
                    mImageView.setImageResource(mFrameRes[index]);
                    play(index + 1, mDuration);
                } else if (mIsRepeat && mFrameRes.length > 0) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationRepeat();
                    }
                    mImageView.setImageResource(mFrameRes[0]);
                    play(1, mDuration);
                } else if (mAnimationListener != null) {
                    mAnimationListener.onAnimationEnd();
                }
            }
        }, delay);
    }
}
