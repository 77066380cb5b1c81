// Stand-in for the puzzle library's DegreeSeekBar (com.xiaopo.flying.puzzle, app-local, not served): a ruler of whole
// degrees in a range; dragging it sideways moves the current value, reported to the ScrollingListener.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DegreeSeekBar extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    private int minDegrees = -45, maxDegrees = 45, currentDegrees;
    private float lastX;
    private final float tickSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollingListener scrollingListener;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        tickSpacing = 8 * density;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(density);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    public void setDegreeRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        setCurrentDegrees(currentDegrees);
    }

    public void setCurrentDegrees(int degrees) {
        currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f, bottom = getHeight();
        // Ticks scroll under the fixed centre mark: the current value sits in the middle.
        for (int d = minDegrees; d <= maxDegrees; d++) {
            float x = centerX + (d - currentDegrees) * tickSpacing;
            if (x < 0 || x > getWidth()) continue;
            paint.setAlpha(d % 5 == 0 ? 255 : 120);
            canvas.drawLine(x, bottom * 0.6f, x, bottom, paint);
        }
        paint.setAlpha(255);
        canvas.drawText(String.valueOf(currentDegrees), centerX, bottom * 0.45f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (scrollingListener != null) scrollingListener.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastX - event.getX()) / tickSpacing);
                if (steps != 0) {
                    lastX -= steps * tickSpacing;
                    int before = currentDegrees;
                    setCurrentDegrees(currentDegrees + steps);
                    if (before != currentDegrees && scrollingListener != null) {
                        scrollingListener.onScroll(currentDegrees);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) scrollingListener.onScrollEnd();
                break;
        }
        return true;
    }
}
