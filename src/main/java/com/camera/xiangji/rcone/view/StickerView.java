/*
 * Keeps a stack of bitmap stickers, each placed by its own Matrix in view pixels, and lets the
 * user move, scale, rotate or delete the selected one. items is in draw order, so later items are
 * drawn on top and hit-tested first. A touch-down picks a mode from the selected sticker's handles
 * or finds the sticker under the finger. Moves then post a translation, or a scale and rotation
 * about the sticker centre. current is both the selection and the sticker whose frame and handles
 * onDraw shows.
 */
package com.camera.xiangji.rcone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片贴纸层：拖动贴纸移动，拖右下角缩放旋转，点左上角删除
 */
public class StickerView extends View {
    private static final int NONE = 0, MOVE = 1, ROTATE = 2;

    private final List<Item> items = new ArrayList<>();
    private Item current;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint delPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int mode = NONE;
    private float lastX, lastY;

    private static class Item {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();

        Item(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** 四个角（左上、右上、右下、左下）在视图中的坐标 */
        float[] corners() {
            // Interleaved x,y pairs. c[0..1] is the delete handle and c[4..5] is the scale and
            // rotate handle.
            float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
            matrix.mapPoints(pts);
            return pts;
        }

        float[] center() {
            float[] pts = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.mapPoints(pts);
            return pts;
        }

        /**
         * Mapping the touch back through the inverse matrix tests against the real outline, even
         * for rotated or scaled stickers.
         */
        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] pts = {x, y};
            inverse.mapPoints(pts);
            return pts[0] >= 0 && pts[1] >= 0 && pts[0] <= bitmap.getWidth() && pts[1] <= bitmap.getHeight();
        }
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(Color.WHITE);
        delPaint.setColor(Color.RED);
        handlePaint.setColor(Color.BLUE);
    }

    /**
     * 在中间加一张贴纸（最宽为视图的一半），并选中它
     */
    public void addBitImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Item item = new Item(bitmap);
        // The sticker is never enlarged. For example, a 1000px bitmap in a 1080px view gets scale
        // 0.54, and a 300px bitmap stays at 1. Before layout, the width is 0 and the scale is 1.
        float scale = getWidth() > 0 ? Math.min(1f, getWidth() / 2f / bitmap.getWidth()) : 1f;
        item.matrix.postScale(scale, scale);
        item.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        items.add(item);
        current = item;
        invalidate();
    }

    /**
     * 取消选中，不再画边框和删除、缩放按钮（截图前调用）
     */
    public void clearDelRect() {
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Item item : items) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
        if (current != null) {
            float[] c = current.corners();
            for (int i = 0; i < 4; i++) {
                // The modulo wraps i = 3 back to the first corner, which closes the frame.
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[(i * 2 + 2) % 8], c[(i * 2 + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, delPaint);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                if (current != null) {
                    float[] c = current.corners();
                    // Delete is tested before rotate, so if the two handles overlap, delete wins.
                    if (Math.hypot(x - c[0], y - c[1]) <= handleRadius) {
                        items.remove(current);
                        current = null;
                        invalidate();
                        return true;
                    }
                    if (Math.hypot(x - c[4], y - c[5]) <= handleRadius) {
                        mode = ROTATE;
                    }
                }
                // No handle was hit, so search from the topmost sticker down. Tapping empty space
                // clears the selection.
                if (mode == NONE) {
                    current = null;
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).contains(x, y)) {
                            current = items.get(i);
                            mode = MOVE;
                            break;
                        }
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                // A down that hits nothing is not consumed, so the rest of that gesture goes
                // elsewhere.
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ROTATE) {
                    float[] center = current.center();
                    // The scale is the ratio of the finger's distances from the centre, and the
                    // angle is the change in its direction. Moving from 100 to 150px away gives
                    // 1.5x.
                    float scale = (float) (Math.hypot(x - center[0], y - center[1]) / Math.hypot(lastX - center[0], lastY - center[1]));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0])
                            - Math.atan2(lastY - center[1], lastX - center[0]));
                    // Both transforms pivot on the centre, so the sticker centre stays in place.
                    current.matrix.postScale(scale, scale, center[0], center[1]);
                    current.matrix.postRotate(degrees, center[0], center[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                mode = NONE;
                return true;
        }
    }
}
