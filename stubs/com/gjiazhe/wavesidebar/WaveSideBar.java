// Replacement for the WaveSideBar library (com.gjiazhe.wavesidebar), written from the app's callers.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of index letters (A to Z, then #) along the right edge. Touching or sliding over it
 * reports each letter reached; the letter is also shown enlarged in a bubble beside the finger
 * where the view is wide enough.
 */
public class WaveSideBar extends View {
    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float columnWidth;
    private int current = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setColor(Color.rgb(0xbe, 0xcf, 0xe5));
        columnWidth = textPaint.getTextSize() * 2;
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only the letters and a plain circle bubble, with no wave or animation, unlike the
        // library, which bulges the column into an animated wave around the finger.
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float top = (getHeight() - itemHeight * INDEX_ITEMS.length) / 2;
        float x = getWidth() - columnWidth / 2;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            textPaint.setColor(i == current ? Color.rgb(0x05, 0x7d, 0xff) : Color.GRAY);
            textPaint.setFakeBoldText(i == current);
            canvas.drawText(INDEX_ITEMS[i], x, top + itemHeight * i + baseline, textPaint);
        }
        float radius = columnWidth;
        if (current >= 0 && getWidth() > columnWidth + radius * 2) {
            float cx = getWidth() - columnWidth - radius * 1.5f;
            float cy = Math.max(radius, Math.min(getHeight() - radius, top + itemHeight * (current + 0.5f)));
            canvas.drawCircle(cx, cy, radius, bubblePaint);
            float size = textPaint.getTextSize();
            textPaint.setTextSize(size * 2);
            textPaint.setColor(Color.WHITE);
            Paint.FontMetrics big = textPaint.getFontMetrics();
            canvas.drawText(INDEX_ITEMS[current], cx, cy - (big.ascent + big.descent) / 2, textPaint);
            textPaint.setTextSize(size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < getWidth() - columnWidth) return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                select(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float itemHeight() {
        return Math.min(textPaint.getTextSize() * 1.6f, (float) getHeight() / INDEX_ITEMS.length);
    }

    private void select(float y) {
        float itemHeight = itemHeight();
        float top = (getHeight() - itemHeight * INDEX_ITEMS.length) / 2;
        int index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, (int) Math.floor((y - top) / itemHeight)));
        if (index == current) return;
        current = index;
        invalidate();
        if (listener != null) listener.onSelectIndexItem(INDEX_ITEMS[index]);
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
