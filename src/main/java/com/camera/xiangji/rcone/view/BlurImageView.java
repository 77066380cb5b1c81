/*
 * ImageView that keeps the last bitmap set from outside as the source and shows a blurred copy on
 * request. setImageBitmap resets both fields, so getImageBitmap returns the plain image until
 * updateRadiusTrend runs.
 */
package com.camera.xiangji.rcone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.camera.xiangji.rcone.util.ImageUtils;

/**
 * 虚化视图：按强度（0..1）模糊原图
 */
public class BlurImageView extends ImageView {
    private Bitmap mSource;
    private Bitmap mBitmap;

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mSource = bitmap;
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /**
     * 强度 1 时模糊半径为图片长边的 1/40
     */
    public void updateRadiusTrend(float trend) {
        if (mSource == null) {
            return;
        }
        // For example, a 1000x800 source at trend 0.5 gives round(12.5) = 13.
        int radius = Math.round(trend * Math.max(mSource.getWidth(), mSource.getHeight()) / 40f);
        // Radius 0 reuses the source instead of copying it; blurring runs on the calling thread.
        mBitmap = radius > 0 ? ImageUtils.blur(mSource, radius) : mSource;
        super.setImageBitmap(mBitmap);
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }
}
