// Stand-in for MagicShow's stickers.Sticker (com.zero.magicshow, app-local library, not served): one item on a
// StickerView, a drawable placed by a matrix in view pixels. TextSticker draws text instead of the drawable.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class Sticker {
    private final Matrix matrix = new Matrix();
    private final Drawable drawable;

    public Sticker(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** The sticker's outline in view pixels */
    public RectF getBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        onDraw(canvas);
        canvas.restore();
    }

    /** Draws in the sticker's own coordinates, 0..getWidth() x 0..getHeight() */
    protected void onDraw(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
