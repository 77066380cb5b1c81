/*
 * Pixelates the cells of a grid that a finger passes over, working on a mutable copy of the
 * source. The grid is in view pixels with side mMosaicSize. Each Stroke records its cell size and
 * the cells it touched, packed into longs. Touches mark cells and fill them at once in mBitmap.
 * setImageBitmap, undo and clear call redraw, which copies the source again and refills every
 * recorded stroke in order. Averages always read mSource, so overlapping strokes never average
 * pixels that are already pixelated.
 */
package com.camera.xiangji.rcone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 马赛克视图：手指划过的格子（边长为马赛克大小，视图像素）填成该格原图的平均色
 */
public class MosaicView extends View {
    private Bitmap mSource;
    /**
     * The edited copy. getImageBitmap returns this same object, and it is null until a source is
     * set.
     */
    private Bitmap mBitmap;
    private float mMosaicSize = 30;
    private final List<Stroke> mStrokes = new ArrayList<>();
    private Stroke mStroke;
    private float mLastX;
    private float mLastY;
    private final Paint mPaint = new Paint();

    /**
     * The size is fixed at touch-down, so a later setMosaicSize does not change how redraw replays
     * an earlier stroke.
     */
    private static class Stroke {
        final float size;
        /**
         * Each cell is col << 32 | row. The set drops repeats and keeps insertion order.
         */
        final Set<Long> cells = new LinkedHashSet<>();

        Stroke(float size) {
            this.size = size;
        }
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC writes the average color, alpha included, instead of blending it over the cell.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mSource = bitmap;
        mStrokes.clear();
        redraw();
    }

    public void setMosaicSize(float size) {
        mMosaicSize = size;
    }

    public void undo() {
        if (!mStrokes.isEmpty()) {
            mStrokes.remove(mStrokes.size() - 1);
            redraw();
        }
    }

    public void clear() {
        mStrokes.clear();
        redraw();
    }

    public boolean isMosaic() {
        return !mStrokes.isEmpty();
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    private void redraw() {
        if (mSource == null) {
            return;
        }
        mBitmap = mSource.copy(Bitmap.Config.ARGB_8888, true);
        for (Stroke stroke : mStrokes) {
            for (long cell : stroke.cells) {
                // The high 32 bits are the column and the low 32 bits are the row. Rows are never
                // negative, so no sign bits spill into the column.
                fill(stroke.size, (int) (cell >> 32), (int) cell);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || getWidth() == 0) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStroke = new Stroke(mMosaicSize);
                mStrokes.add(mStroke);
                mark(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mStroke != null) {
                    // 按半格的步长补上两次事件之间的点
                    int steps = (int) Math.ceil(Math.hypot(x - mLastX, y - mLastY) / (mStroke.size / 2));
                    for (int i = 1; i <= steps; i++) {
                        mark(mLastX + (x - mLastX) * i / steps, mLastY + (y - mLastY) * i / steps);
                    }
                }
                break;
            default:
                // Up, cancel and other actions end the stroke, and moves are ignored until the
                // next down.
                mStroke = null;
                break;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    /**
     * 标记以 (x, y) 为中心、一格大小的方块碰到的格子
     */
    private void mark(float x, float y) {
        float size = mStroke.size, r = size / 2;
        // Example: x 50 with size 30 and r 15 runs col from floor(35/30) = 1 while col <
        // ceil(65/30) = 3, so columns 1 and 2.
        for (int col = (int) Math.floor((x - r) / size); col < Math.ceil((x + r) / size); col++) {
            for (int row = (int) Math.floor((y - r) / size); row < Math.ceil((y + r) / size); row++) {
                // Cells left or above the view, or starting past its size, are skipped. add
                // returns false for a cell this stroke already has, so each cell is filled once
                // per stroke.
                if (col >= 0 && row >= 0 && col * size < getWidth() && row * size < getHeight()
                        && mStroke.cells.add((long) col << 32 | row)) {
                    fill(size, col, row);
                }
            }
        }
    }

    /**
     * 把格子填成原图在该格内的平均色
     */
    private void fill(float size, int col, int row) {
        // Scales from view pixels to source pixels. Rounding makes neighbouring cells share edges,
        // and the last cell is clipped to the source.
        float sx = mSource.getWidth() / (float) getWidth(), sy = mSource.getHeight() / (float) getHeight();
        Rect rect = new Rect(Math.round(col * size * sx), Math.round(row * size * sy),
                Math.min(mSource.getWidth(), Math.round((col + 1) * size * sx)),
                Math.min(mSource.getHeight(), Math.round((row + 1) * size * sy)));
        // An empty rect is skipped, which also keeps n below from being zero.
        if (rect.isEmpty()) {
            return;
        }
        int[] pixels = new int[rect.width() * rect.height()];
        mSource.getPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
        long a = 0, r = 0, g = 0, b = 0;
        for (int p : pixels) {
            a += Color.alpha(p);
            r += Color.red(p);
            g += Color.green(p);
            b += Color.blue(p);
        }
        int n = pixels.length;
        // Each channel is the integer mean over the cell's source pixels.
        mPaint.setColor(Color.argb((int) (a / n), (int) (r / n), (int) (g / n), (int) (b / n)));
        new Canvas(mBitmap).drawRect(rect, mPaint);
    }
}
