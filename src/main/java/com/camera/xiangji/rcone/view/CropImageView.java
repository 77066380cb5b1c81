/*
 * Lets the user mark a rectangle on a bitmap that is stretched to fill the whole view, then cuts
 * that rectangle out. The box mCrop is kept in bitmap pixels. onDraw and onTouchEvent convert
 * between view and bitmap coordinates through scaleX and scaleY, and these two differ whenever the
 * view and bitmap shapes differ. Each setter calls resetCrop, so any change of bitmap or ratio
 * throws away the current box. A touch-down stores in mDrag whether a corner or the whole box was
 * hit. Later moves either offset the box or pass the finger position to dragCorner.
 */
package com.camera.xiangji.rcone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪视图：图片铺满视图，上面是裁剪框；拖框内移动，拖四角缩放，可固定宽高比
 */
public class CropImageView extends View {
    private Bitmap mBitmap;
    /**
     * 裁剪框，图片像素坐标
     */
    private final RectF mCrop = new RectF();
    private boolean mFixedAspectRatio;
    /**
     * Width and height parts of the ratio. They are read only while mFixedAspectRatio is true.
     */
    private int mAspectX = 1;
    private int mAspectY = 1;
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A touch grabs a corner when it lands within 24dp of it, in view pixels. dragCorner uses
     * twice this value as the smallest box side.
     */
    private final float mTouchRadius;
    /**
     * -1 无，0..3 左上/右上/右下/左下角，4 移动
     */
    private int mDrag = -1;
    /**
     * Position of the previous event in view pixels. It is updated after every event, so
     * ACTION_MOVE works on the step since the last event.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchRadius = 24 * getResources().getDisplayMetrics().density;
        // Semi-transparent black that darkens the part of the image outside the box.
        mShadePaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetCrop();
    }

    public void setFixedAspectRatio(boolean fixed) {
        mFixedAspectRatio = fixed;
        resetCrop();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        resetCrop();
    }

    /**
     * 裁剪框重置为整张图，固定比例时为居中的最大框
     */
    private void resetCrop() {
        if (mBitmap == null) {
            return;
        }
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        if (mFixedAspectRatio) {
            // Example: a 400x300 bitmap at 1:1 gives 400/300 > 1, so w becomes 300. That is a
            // 300x300 box at left 50, top 0.
            float ratio = mAspectX / (float) mAspectY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float left = (mBitmap.getWidth() - w) / 2, top = (mBitmap.getHeight() - h) / 2;
        mCrop.set(left, top, left + w, top + h);
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        int left = Math.round(mCrop.left), top = Math.round(mCrop.top);
        // Rounding can push the right edge one pixel past the bitmap. Clamping to the width left
        // after `left` keeps createBitmap in range, and the floor of 1 keeps the size positive.
        int w = Math.max(1, Math.min(mBitmap.getWidth() - left, Math.round(mCrop.width())));
        // With a fixed ratio the height comes from the rounded width, not from mCrop. For example,
        // w 301 at 4:3 gives round(225.75) = 226, which is then clamped to the bitmap.
        int h = mFixedAspectRatio ? Math.round(w * mAspectY / (float) mAspectX) : Math.round(mCrop.height());
        h = Math.max(1, Math.min(mBitmap.getHeight() - top, h));
        return Bitmap.createBitmap(mBitmap, left, top, w, h);
    }

    /**
     * View pixels per bitmap pixel across, for example 1080 / 540 = 2. Callers must have a bitmap
     * set.
     */
    private float scaleX() {
        return getWidth() / (float) mBitmap.getWidth();
    }

    private float scaleY() {
        return getHeight() / (float) mBitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        // The bitmap is stretched to the full view rect without keeping its aspect, which is why x
        // and y use separate scales.
        canvas.drawBitmap(mBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        float l = mCrop.left * scaleX(), t = mCrop.top * scaleY(), r = mCrop.right * scaleX(), b = mCrop.bottom * scaleY();
        // The top and bottom bands span the full width, and the side bands only span t to b, so
        // the shade never overlaps itself.
        canvas.drawRect(0, 0, getWidth(), t, mShadePaint);
        canvas.drawRect(0, b, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, t, l, b, mShadePaint);
        canvas.drawRect(r, t, getWidth(), b, mShadePaint);
        canvas.drawRect(l, t, r, b, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would make scaleX zero and the divisions below meaningless.
        if (mBitmap == null || getWidth() == 0) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDrag = -1;
                // Every corner is tested, and a later one overwrites an earlier hit. On a small
                // box where touch circles overlap, the higher-numbered corner wins.
                for (int corner = 0; corner < 4; corner++) {
                    if (Math.hypot(x - cornerX(corner) * scaleX(), y - cornerY(corner) * scaleY()) < mTouchRadius) {
                        mDrag = corner;
                    }
                }
                // The box interior is tested in bitmap coordinates, and only when no corner was
                // hit.
                if (mDrag == -1 && mCrop.contains(x / scaleX(), y / scaleY())) {
                    mDrag = 4;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 4) {
                    float dx = (x - mLastX) / scaleX(), dy = (y - mLastY) / scaleY();
                    // The move is clamped so the box stops at the image edge without shrinking.
                    // For example, left 10 with dx -25 becomes dx -10.
                    dx = Math.max(-mCrop.left, Math.min(mBitmap.getWidth() - mCrop.right, dx));
                    dy = Math.max(-mCrop.top, Math.min(mBitmap.getHeight() - mCrop.bottom, dy));
                    mCrop.offset(dx, dy);
                } else if (mDrag >= 0) {
                    dragCorner(x / scaleX(), y / scaleY());
                }
                invalidate();
                break;
            // UP, CANCEL and any other action end the drag.
            default:
                mDrag = -1;
                break;
        }
        mLastX = x;
        mLastY = y;
        // Returning false on a down outside the box leaves the gesture unconsumed, so its later
        // events are not delivered here.
        return mDrag >= 0;
    }

    private float cornerX(int corner) {
        return corner == 1 || corner == 2 ? mCrop.right : mCrop.left;
    }

    private float cornerY(int corner) {
        return corner >= 2 ? mCrop.bottom : mCrop.top;
    }

    /**
     * 把拖动的角移到 (x, y)，对角不动；不小于最小尺寸、不出图片，固定比例时保持比例
     */
    private void dragCorner(float x, float y) {
        // A dirX of +1 means the dragged corner lies right of the fixed corner, and a dirY of +1
        // means it lies below.
        int dirX = mDrag == 1 || mDrag == 2 ? 1 : -1, dirY = mDrag >= 2 ? 1 : -1;
        // (mDrag + 2) % 4 is the diagonally opposite corner: 0 pairs with 2, and 1 pairs with 3.
        float anchorX = cornerX((mDrag + 2) % 4), anchorY = cornerY((mDrag + 2) % 4);
        // The room from the anchor to the image edge on the side being dragged.
        float maxW = dirX > 0 ? mBitmap.getWidth() - anchorX : anchorX;
        float maxH = dirY > 0 ? mBitmap.getHeight() - anchorY : anchorY;
        // Twice the touch radius in bitmap pixels, using the horizontal scale for both axes.
        float min = 2 * mTouchRadius / scaleX();
        // If the finger crosses past the anchor, the product turns negative and is clamped to min,
        // so the box never flips.
        float w = Math.min(maxW, Math.max(min, (x - anchorX) * dirX));
        float h = Math.min(maxH, Math.max(min, (y - anchorY) * dirY));
        if (mFixedAspectRatio) {
            float ratio = mAspectX / (float) mAspectY;
            // Keep the larger size in ratio terms, then shrink to fit maxH and then maxW. At 1:1,
            // w 100 and h 150 become 150x150, and with maxH 120 they become 120x120.
            w = Math.max(w, h * ratio);
            h = w / ratio;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
            if (w > maxW) {
                w = maxW;
                h = w / ratio;
            }
        }
        // min and max keep left ≤ right and top ≤ bottom whichever side the anchor is on.
        mCrop.set(Math.min(anchorX, anchorX + w * dirX), Math.min(anchorY, anchorY + h * dirY),
                Math.max(anchorX, anchorX + w * dirX), Math.max(anchorY, anchorY + h * dirY));
    }
}
