/*
 * Draws freehand strokes over a bitmap stretched to fill the view, and can bake them into a
 * full-size copy. Each stroke is a Path in view pixels, and its Paint sits at the same index in
 * mPaints. onTouchEvent starts a stroke on down and extends the last one on move. getImageBitmap
 * replays the same paths on a copy of the source, scaled from view size to bitmap size.
 */
package com.camera.xiangji.rcone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦视图：手指划过的地方按画笔颜色和粗细（视图像素）画线，可撤销
 */
public class GraffitiView extends View {
    private Bitmap mSource;
    /**
     * Kept in step with mPaints: every add and remove touches both lists at the same index.
     */
    private final List<Path> mPaths = new ArrayList<>();
    private final List<Paint> mPaints = new ArrayList<>();
    private int mPenColor = Color.RED;
    private float mPenSize = 12;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new image drops all strokes, including those that undo could have removed.
     */
    public void setImageBitmap(Bitmap bitmap) {
        mSource = bitmap;
        mPaths.clear();
        mPaints.clear();
        invalidate();
    }

    /**
     * Affects only strokes started afterwards, because each stroke builds its own Paint on
     * touch-down.
     */
    public void setPenColor(int color) {
        mPenColor = color;
    }

    public void setPenSize(float size) {
        mPenSize = size;
    }

    public void undo() {
        if (!mPaths.isEmpty()) {
            mPaths.remove(mPaths.size() - 1);
            mPaints.remove(mPaints.size() - 1);
            invalidate();
        }
    }

    public boolean isGraffiti() {
        return !mPaths.isEmpty();
    }

    /**
     * 原图大小的涂鸦结果
     */
    public Bitmap getImageBitmap() {
        // Needs a source and a laid-out view. The strokes go onto a mutable ARGB_8888 copy, so
        // mSource itself is not drawn on.
        Bitmap bitmap = mSource.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        // View coordinates are scaled up to source size. With a 2000px-wide source in a 1000px
        // view, a 12px pen becomes 24 source pixels and lands where it appeared.
        canvas.scale(bitmap.getWidth() / (float) getWidth(), bitmap.getHeight() / (float) getHeight());
        drawPaths(canvas);
        return bitmap;
    }

    private void drawPaths(Canvas canvas) {
        for (int i = 0; i < mPaths.size(); i++) {
            canvas.drawPath(mPaths.get(i), mPaints.get(i));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSource != null) {
            canvas.drawBitmap(mSource, null, new Rect(0, 0, getWidth(), getHeight()), null);
            drawPaths(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSource == null) {
            return false;
        }
        // A fresh Paint per stroke freezes the current color and size for that stroke.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(mPenColor);
            paint.setStrokeWidth(mPenSize);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            Path path = new Path();
            // 只点一下也留下一个圆点
            path.moveTo(event.getX(), event.getY());
            path.lineTo(event.getX(), event.getY());
            mPaths.add(path);
            mPaints.add(paint);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mPaths.isEmpty()) {
            mPaths.get(mPaths.size() - 1).lineTo(event.getX(), event.getY());
        }
        invalidate();
        // Every event is consumed once a source is set, so the whole gesture keeps coming here.
        return true;
    }
}
