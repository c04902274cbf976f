/*
 * Makes a grid that sizes to all its rows and reports taps on empty space. onMeasure gives
 * GridView an AT_MOST height so it measures every row, and onTouchEvent checks where each finger
 * lift lands with pointToPosition. Without a listener, touches go to GridView unchanged.
 */
package com.calvoria.ThireteenFriend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, so it can sit inside a scrolling parent or a list
 * item. A tap that lands between or after the cells goes to the OnTouchBlankPositionListener.
 */
public class MyGridView extends GridView {

    public interface OnTouchBlankPositionListener {
        void onTouchBlank(MotionEvent event);
    }

    /**
     * Optional; null turns the blank-tap check off.
     */
    private OnTouchBlankPositionListener mTouchBlankPosListener;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        mTouchBlankPosListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, with AT_MOST: GridView then measures every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height is opened up; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, so a drag that ends over empty space also fires. INVALID_POSITION
        // means the point lies within no visible cell.
        if (mTouchBlankPosListener != null && isEnabled()
                && event.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            // GridView still gets the UP so it can end its own touch handling before the listener
            // runs; returning true then marks the event as used.
            super.onTouchEvent(event);
            mTouchBlankPosListener.onTouchBlank(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
