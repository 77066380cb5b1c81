/*
 * Bitmap helpers for the editors: snapshot a View, build blurred backgrounds, rotate, overlay one
 * bitmap on another, and save to the app's picture directory. Blurring reads all pixels into an
 * int array, runs three row-then-column passes through boxBlur and writes a new ARGB_8888 bitmap,
 * so the source bitmap is never changed.
 */
package com.camera.xiangji.rcone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.view.View;

import com.camera.xiangji.rcone.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * 把 View 当前的样子画成图片
     */
    public static Bitmap getViewBitmap(View view) {
        // A view that is not yet laid out has zero size, which would make createBitmap throw, so
        // each side is at least 1 pixel and the result is blank.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 背景用的模糊图（先缩小再模糊）
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        // Shrinks each side to a quarter (1200x800 becomes 300x200) before an 8-pixel blur, so the
        // blur spans about 32 original pixels and the returned bitmap stays at the small size.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 4), Math.max(1, bitmap.getHeight() / 4), true);
        return blur(small, 8);
    }

    /**
     * 模糊：三次盒式模糊（近似高斯），radius 为像素半径，0 时返回原图的拷贝
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Pixels are packed ARGB ints, row after row, w per row.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int[] temp = new int[w * h];
            for (int pass = 0; pass < 3; pass++) {
                // The first call blurs rows into temp and transposes it to h by w; the second
                // blurs temp's rows, which are the original columns, and transposes back into
                // pixels.
                boxBlur(pixels, temp, w, h, radius);
                boxBlur(temp, pixels, h, w, radius);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * 沿行做滑动平均，结果转置写入 out（两次调用即完成横竖两个方向）
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius) {
        // Window width; radius 2 averages 5 samples.
        int size = radius * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            long a = 0, r = 0, g = 0, b = 0;
            // Seeds the window for x = 0; indices outside the row clamp to the edge pixel, so
            // edges repeat instead of fading toward black.
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(w - 1, Math.max(0, i))];
                // The unsigned shift >>> keeps alpha positive; channel sums are held in long.
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Writes the average for x before sliding the window, at column-major index x * h
                // + y, which is what transposes the output.
                out[x * h + y] = (int) (a / size) << 24 | (int) (r / size) << 16 | (int) (g / size) << 8 | (int) (b / size);
                // Slides the window one step: adds the pixel entering at x + radius + 1 and
                // removes the one leaving at x - radius, both clamped; with radius 2 at x = 0 it
                // adds index 3 and removes index 0.
                int add = in[row + Math.min(w - 1, x + radius + 1)];
                int sub = in[row + Math.max(0, x - radius)];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    public static String saveBitmapJPG(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    public static String saveBitmapPNG(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.PNG, ".png");
    }

    /**
     * 保存到系统相册可见的图片目录，并通知媒体库；失败返回 null
     */
    private static String saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String suffix) {
        // createFile makes the directory and an empty file first; the name is img_ plus
        // getRandomFileName plus the suffix.
        File file = FileUtils.createFile(App.getContext().getImgPath() + "/img_" + FileUtils.getRandomFileName() + suffix);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file so that no broken image is left behind.
            file.delete();
            return null;
        }
        // With a null MIME type the scanner infers it from the file suffix.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return file.getPath();
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotates about the origin and createBitmap fits the result, so 90 degrees turns a 400x300
        // bitmap into 300x400; filter true smooths angles that are not right angles.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把第二张图（如贴纸层）缩放到第一张图的大小后叠加在上面
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        // copy gives a new mutable bitmap, so the background argument is left untouched.
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        // A null source rect means the whole foreground, stretched over the full output even when
        // the aspect ratios differ.
        new Canvas(out).drawBitmap(foreground, null, new Rect(0, 0, out.getWidth(), out.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
