// Stand-in for PhotoMovie's com.hw.photomovie.PhotoMovie (app-local library, draws with OpenGL): the photos shown
// one after another, PHOTO_DURATION ms each, the last TRANSITION ms of each blending into the next; a frame is
// drawn on a Canvas.
package com.hw.photomovie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovie<T> {
    public static final int PHOTO_DURATION = 2000;
    public static final int TRANSITION = 500;
    private final PhotoSource photoSource;
    private final PhotoMovieFactory.PhotoMovieType type;

    PhotoMovie(PhotoSource photoSource, PhotoMovieFactory.PhotoMovieType type) {
        this.photoSource = photoSource;
        this.type = type;
    }

    public PhotoSource getPhotoSource() {
        return photoSource;
    }

    /** In ms. */
    public int getDuration() {
        return photoSource.size() * PHOTO_DURATION;
    }

    /** Draws the frame at elapsed ms on a w x h canvas, the photos fitted in on black, through the paint. */
    public void drawFrame(Canvas canvas, int w, int h, int elapsed, Paint paint) {
        canvas.drawColor(Color.BLACK);
        int count = photoSource.size();
        if (count == 0) {
            return;
        }
        int index = Math.min(Math.max(elapsed, 0) / PHOTO_DURATION, count - 1);
        float p = (elapsed - index * PHOTO_DURATION - (PHOTO_DURATION - TRANSITION)) / (float) TRANSITION;
        if (p <= 0 || index == count - 1) {
            drawPhoto(canvas, w, h, index, 0, 0, 1, paint);
            return;
        }
        p = Math.min(p, 1);
        switch (type) {
            case HORIZONTAL_TRANS:
                drawPhoto(canvas, w, h, index, -p * w, 0, 1, paint);
                drawPhoto(canvas, w, h, index + 1, (1 - p) * w, 0, 1, paint);
                break;
            case VERTICAL_TRANS:
                drawPhoto(canvas, w, h, index, 0, -p * h, 1, paint);
                drawPhoto(canvas, w, h, index + 1, 0, (1 - p) * h, 1, paint);
                break;
            case GRADIENT:
                drawPhoto(canvas, w, h, index, 0, 0, 1, paint);
                int alpha = paint.getAlpha();
                paint.setAlpha((int) (p * 255));
                drawPhoto(canvas, w, h, index + 1, 0, 0, 1, paint);
                paint.setAlpha(alpha);
                break;
            default:
                drawPhoto(canvas, w, h, index, 0, 0, 1, paint);
                drawPhoto(canvas, w, h, index + 1, 0, 0, p, paint);
        }
    }

    private void drawPhoto(Canvas canvas, int w, int h, int index, float dx, float dy, float scale, Paint paint) {
        Bitmap bitmap = photoSource.get(index).getBitmap();
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h),
                Matrix.ScaleToFit.CENTER);
        matrix.postScale(scale, scale, w / 2f, h / 2f);
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
