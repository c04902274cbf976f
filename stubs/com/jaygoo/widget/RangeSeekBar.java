// Replacement for the RangeSeekBar library (com.jaygoo.widget), written from the app's callers.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * A seek bar with two thumbs choosing a range between android:min and android:max (0 and 100
 * when the layout gives none). Each thumb shows its value above it.
 */
public class RangeSeekBar extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;
    private float min = 0;
    private float max = 100;
    private float left = 0;
    private float right = 100;
    private boolean draggingLeft;
    private DecimalFormat format = new DecimalFormat("0.0");
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        thumbRadius = 11 * density;
        // Sorted by attribute id, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        // The range comes from android:max and android:min, unlike the library, which reads it
        // from its own rsb_max and rsb_min attributes.
        max = a.getFloat(0, 100);
        min = a.getFloat(1, 0);
        a.recycle();
        if (max <= min) max = min + 1;
        left = min;
        right = max;
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        format.setRoundingMode(RoundingMode.DOWN);
    }

    /** Pattern of the values shown over the thumbs. They are cut, not rounded, as the app cuts them to ints. */
    public void setIndicatorTextDecimalFormat(String pattern) {
        format = new DecimalFormat(pattern);
        // Rounding is set to DOWN here, unlike the library, which passes the pattern to
        // DecimalFormat as is and so gets DecimalFormat's default half-even rounding.
        format.setRoundingMode(RoundingMode.DOWN);
        invalidate();
    }

    public void setValue(float leftValue, float rightValue) {
        left = Math.max(min, Math.min(max, Math.min(leftValue, rightValue)));
        right = Math.max(min, Math.min(max, Math.max(leftValue, rightValue)));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getFontSpacing() + 4 * density + thumbRadius * 2) + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() - getPaddingBottom() - thumbRadius - 1;
        float start = startX();
        float end = endX();
        linePaint.setColor(Color.rgb(0xd8, 0xd8, 0xd8));
        canvas.drawLine(start, cy, end, cy, linePaint);
        float lx = xOf(left);
        float rx = xOf(right);
        linePaint.setColor(Color.rgb(0xff, 0x6a, 0x8a));
        canvas.drawLine(lx, cy, rx, cy, linePaint);
        float textY = cy - thumbRadius - 4 * density - textPaint.descent();
        drawThumb(canvas, lx, cy);
        drawThumb(canvas, rx, cy);
        canvas.drawText(format.format(left), lx, textY, textPaint);
        canvas.drawText(format.format(right), rx, textY, textPaint);
    }

    private void drawThumb(Canvas canvas, float x, float y) {
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(density);
        thumbPaint.setColor(Color.rgb(0xbb, 0xbb, 0xbb));
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float lx = xOf(left);
                float rx = xOf(right);
                draggingLeft = lx == rx ? x < lx || right >= max : Math.abs(x - lx) < Math.abs(x - rx);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                move(x);
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float x) {
        float fraction = Math.max(0, Math.min(1, (x - startX()) / (endX() - startX())));
        float value = min + fraction * (max - min);
        if (draggingLeft) left = Math.min(value, right);
        else right = Math.max(value, left);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, true);
    }

    private float startX() {
        return getPaddingLeft() + thumbRadius + 1;
    }

    private float endX() {
        return Math.max(startX() + 1, getWidth() - getPaddingRight() - thumbRadius - 1);
    }

    private float xOf(float value) {
        return startX() + (value - min) / (max - min) * (endX() - startX());
    }
}
