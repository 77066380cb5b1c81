/*
 * Shows an ImageView's drawable only where a mask bitmap is opaque. With a mask, onDraw draws the
 * image into an offscreen layer, then opens a second layer that is composited with DST_IN. It
 * draws the mask into that layer, fitted and centred over the area the drawable actually covers,
 * and restores both layers so the image keeps the mask's alpha. Without a mask or a drawable it
 * draws as a plain ImageView.
 */
package com.camera.xiangji.rcone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 形状遮罩视图：图片只画在形状不透明的地方，形状按原比例居中放进图片（null 时不遮罩）
 */
public class MaskImageView extends ImageView {
    private Bitmap mMaskShape;
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mLayerPaint = new Paint();
    private final RectF mMaskRect = new RectF();

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the layer below only where the layer drawn with this paint has alpha.
        mLayerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMaskShape(Bitmap maskShape) {
        mMaskShape = maskShape;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMaskShape == null || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        // The outer layer isolates the image, so DST_IN clears pixels of the image only, not
        // whatever lies behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // 遮罩层以 DST_IN 合上去：形状以外（透明处）的图片被清掉
        canvas.saveLayer(0, 0, getWidth(), getHeight(), mLayerPaint);
        // 形状放进图片实际画出的区域（居中缩放时图片比视图小）
        mMaskRect.set(getDrawable().getBounds());
        // The image matrix maps the drawable bounds into content coordinates, and the padding
        // offset turns them into view coordinates.
        getImageMatrix().mapRect(mMaskRect);
        mMaskRect.offset(getPaddingLeft(), getPaddingTop());
        float w = mMaskRect.width();
        float h = mMaskRect.height();
        // Fit-centre: for a 400x300 area and a 100x100 mask, the scale is 3 and the mask is
        // 300x300 at left offset 50.
        float scale = Math.min(w / mMaskShape.getWidth(), h / mMaskShape.getHeight());
        float left = mMaskRect.left + (w - mMaskShape.getWidth() * scale) / 2;
        float top = mMaskRect.top + (h - mMaskShape.getHeight() * scale) / 2;
        mMaskRect.set(left, top, left + mMaskShape.getWidth() * scale, top + mMaskShape.getHeight() * scale);
        canvas.drawBitmap(mMaskShape, null, mMaskRect, mMaskPaint);
        // Popping to the first save restores both layers, which composites the mask and then the
        // masked image onto the canvas.
        canvas.restoreToCount(layer);
    }
}
