/*
 * Horizontal color slider that interpolates between color stops and reports the color under a
 * draggable thumb. Touch events move the thumb through moveTo, which clamps the position,
 * recomputes the color with colorAt, redraws and notifies the listener. The gradient shader is
 * built lazily in onDraw and is cleared whenever the size or the stops change, so it is always
 * rebuilt against the current bar bounds.
 */
package com.camera.xiangji.rcone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向取色条：默认是色相条，setColors 之后是按给定颜色渐变的条；拖动滑块取滑块位置上的颜色
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    /**
     * Default hue stops begin and end with red, so both ends of the bar show the same color.
     */
    private int[] mColors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    /** 滑块位置，0..1 */
    private float mPosition = 0.5f;
    /**
     * Cached color at mPosition, updated whenever the stops or the position change.
     */
    private int mColor;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBar = new RectF();
    private OnColorPickerChangeListener mListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbPaint.setStyle(Paint.Style.STROKE);
        mThumbPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mThumbPaint.setColor(Color.WHITE);
        // The initial color at position 0.5 on the seven default stops is CYAN.
        mColor = colorAt(mPosition);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        mListener = listener;
    }

    /** 换一组颜色，滑块不动，颜色按新的一组重新取 */
    public void setColors(int... colors) {
        // Cloned so that later changes to the caller's array do not alter the bar.
        mColors = colors.clone();
        mColor = colorAt(mPosition);
        // Clearing the shader makes onDraw rebuild the gradient from the new stops.
        mBarPaint.setShader(null);
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Maps 0..1 onto the segments between neighboring stops and blends each ARGB channel linearly;
     * with 7 stops, 0.25 gives p = 1.5, i = 1 and f = 0.5, halfway between YELLOW and GREEN.
     */
    private int colorAt(float position) {
        // A single stop has no segment to blend, and without this check i would come out as -1.
        if (mColors.length == 1) {
            return mColors[0];
        }
        float p = position * (mColors.length - 1);
        // At position 1, p equals length - 1, so i is clamped to the last segment and f becomes 1,
        // which returns the final stop.
        int i = Math.min((int) p, mColors.length - 2);
        float f = p - i;
        int c0 = mColors[i], c1 = mColors[i + 1];
        return Color.argb(mix(Color.alpha(c0), Color.alpha(c1), f), mix(Color.red(c0), Color.red(c1), f),
                mix(Color.green(c0), Color.green(c1), f), mix(Color.blue(c0), Color.blue(c1), f));
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 24 dp; resolveSize still honors an exact or at-most height from
        // the parent.
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bar is inset by half the height at each end so the thumb circle fits there, and it
        // fills the middle third vertically; h = 60 gives a bar from x = 30 to w - 30 and y = 20
        // to 40.
        float r = h / 2f;
        mBar.set(r, h / 3f, w - r, h * 2 / 3f);
        // The gradient is anchored to the bar's left and right edges, so it is rebuilt after a
        // resize.
        mBarPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before layout gives the bar a positive width.
        if (mBar.width() <= 0) {
            return;
        }
        if (mBarPaint.getShader() == null) {
            // One stop needs no gradient; the bar is then painted with the solid color set next.
            mBarPaint.setShader(mColors.length == 1 ? null
                    : new LinearGradient(mBar.left, 0, mBar.right, 0, mColors, null, Shader.TileMode.CLAMP));
            mBarPaint.setColor(mColors[0]);
        }
        canvas.drawRoundRect(mBar, mBar.height() / 2, mBar.height() / 2, mBarPaint);
        float x = mBar.left + mBar.width() * mPosition;
        // The radius is half the height minus the stroke width, so the white ring stays inside the
        // view.
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 2f - mThumbPaint.getStrokeWidth(), mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or not laid out lets the events pass to other views.
        if (!isEnabled() || mBar.width() <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) mListener.onStartTrackingTouch(this);
                moveTo(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                if (mListener != null) mListener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }

    private void moveTo(float x) {
        // Converts x to a fraction of the bar and clamps it to 0..1; a bar from 30 to 330 with x =
        // 105 gives 0.25, and a touch left of the bar gives 0.
        mPosition = Math.max(0f, Math.min(1f, (x - mBar.left) / mBar.width()));
        mColor = colorAt(mPosition);
        invalidate();
        // The listener hears every move, including the down and up positions.
        if (mListener != null) mListener.onColorChanged(this, mColor);
    }
}
