// Stand-in for MagicShow's TwoLineSeekBar (com.zero.magicshow, app-local library, not served): a horizontal slider
// over [start, end] in steps, whose line is highlighted from the default value to the current one.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TwoLineSeekBar extends View {

    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float step);

        void onSeekStopped(float value, float step);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekChangeListener listener;
    private float start = 0;
    private float end = 100;
    private float defaultValue = 0;
    private float step = 1;
    private float value = 0;

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to the range 0..100 at 0, before a new setSeekLength. */
    public void reset() {
        setSeekLength(0, 100, 0, 1);
    }

    public void setSeekLength(int start, int end, int defaultValue, float step) {
        this.start = start;
        this.end = end;
        this.defaultValue = defaultValue;
        this.step = step;
        setValue(defaultValue);
    }

    /** Moves the thumb without telling the listener. */
    public void setValue(float value) {
        this.value = Math.max(start, Math.min(end, value));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private float xOf(float v) {
        return getWidth() * (v - start) / (end - start);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The whole width is the range: the left edge is start, the right edge end.
        float ratio = event.getX() / getWidth();
        setValue(Math.round((start + ratio * (end - start)) / step) * step);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onSeekStopped(value, step);
            } else {
                listener.onSeekChanged(value, step);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = getHeight() / 4f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(start), y, xOf(end), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(xOf(defaultValue), y, xOf(value), y, paint);
        canvas.drawCircle(xOf(value), y, radius, paint);
    }
}
