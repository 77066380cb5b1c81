/*
 * Draws one block of text, possibly several lines, centred on a point the user can drag. A frame
 * and a delete dot are shown while it is selected. onDraw lays out the lines and stores the text
 * box in bounds, which onTouchEvent then hit-tests, so touches depend on the last draw. The centre
 * starts at -1 and is moved to the view centre on the first draw that has text.
 */
package com.camera.xiangji.rcone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 文字贴纸层：一段文字（可多行），拖动移动，点左上角删除
 */
public class TextStickerView extends View {
    /**
     * CENTER alignment makes drawText's x the horizontal middle of each line.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint delPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float handleRadius;
    private String text;
    /**
     * A value of -1 means the text has not been placed yet.
     */
    private float centerX = -1, centerY = -1;
    private boolean showRect = true;
    private boolean dragging;
    private float lastX, lastY;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(Color.GRAY);
        delPaint.setColor(Color.RED);
    }

    /**
     * New text is shown selected and keeps the current position.
     */
    public void setText(String text) {
        this.text = text;
        showRect = true;
        invalidate();
    }

    /**
     * @param size 像素
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    /**
     * 不再画边框和删除按钮（截图前调用）
     */
    public void clearDelRect() {
        showRect = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (centerX < 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        String[] lines = text.split("\n");
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this is the full line height. With ascent -15 and descent 4 it is
        // 19, and three lines are 57 tall, starting at centerY - 28.5.
        float lineHeight = fm.descent - fm.ascent;
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        float top = centerY - lineHeight * lines.length / 2;
        bounds.set(centerX - width / 2, top, centerX + width / 2, top + lineHeight * lines.length);
        for (int i = 0; i < lines.length; i++) {
            // Subtracting the negative ascent turns each line's top into its baseline.
            canvas.drawText(lines[i], centerX, top + lineHeight * i - fm.ascent, textPaint);
        }
        if (showRect) {
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, handleRadius, delPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (TextUtils.isEmpty(text)) {
                    return false;
                }
                // The delete dot only responds while it is drawn.
                if (showRect && Math.hypot(x - bounds.left, y - bounds.top) <= handleRadius) {
                    text = null;
                    invalidate();
                    return true;
                }
                // A touch inside the text selects it and starts a drag. A touch outside hides the
                // frame and is not consumed.
                dragging = bounds.contains(x, y);
                if (showRect != dragging) {
                    showRect = dragging;
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Only the centre moves, and the next draw recomputes bounds around it.
                    centerX += x - lastX;
                    centerY += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and other actions stop dragging but keep the current selection.
                dragging = false;
                return true;
        }
    }
}
