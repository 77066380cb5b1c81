// Stand-in for MagicShow's OpenGL filter pipeline (com.zero.magicshow, app-local library, not served): the same
// colour filters and adjustments done on the CPU, with colour matrices and a per-pixel sharpen.
package com.zero.magicshow.core.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public final class CpuFilter {

    /** The matrix of a colour filter (rows r, g, b, a; offsets on 0..255); null for NONE and the adjust types. */
    public static ColorMatrix colorMatrix(MagicFilterType type) {
        switch (type) {
            case GRAY:
                return new ColorMatrix(new float[]{
                        0.299f, 0.587f, 0.114f, 0, 0,
                        0.299f, 0.587f, 0.114f, 0, 0,
                        0.299f, 0.587f, 0.114f, 0, 0,
                        0, 0, 0, 1, 0});
            case WARM:
                return new ColorMatrix(new float[]{
                        1.1f, 0, 0, 0, 10,
                        0, 1.0f, 0, 0, 5,
                        0, 0, 0.85f, 0, 0,
                        0, 0, 0, 1, 0});
            case COOL:
                return new ColorMatrix(new float[]{
                        0.9f, 0, 0, 0, 0,
                        0, 1.0f, 0, 0, 5,
                        0, 0, 1.1f, 0, 15,
                        0, 0, 0, 1, 0});
            case SEPIA:
                return new ColorMatrix(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
            case VIVID: {
                ColorMatrix m = new ColorMatrix();
                m.setSaturation(1.6f);
                return m;
            }
            case FADE:
                return new ColorMatrix(new float[]{
                        0.8f, 0, 0, 0, 40,
                        0, 0.8f, 0, 0, 40,
                        0, 0, 0.8f, 0, 40,
                        0, 0, 0, 1, 0});
            default:
                return null;
        }
    }

    /**
     * The adjustments in MagicImageView.adjustFilter's scale: brightness -0.5..0.5 (added), contrast 0..4 (1 = as is),
     * exposure -2..2 (stops), hue 0..360 degrees, saturation 0..2 (1 = as is). Applied in that order.
     */
    public static ColorMatrix adjustMatrix(float brightness, float contrast, float exposure, float hue, float saturation) {
        float b = brightness * 255;
        ColorMatrix m = new ColorMatrix(new float[]{
                1, 0, 0, 0, b,
                0, 1, 0, 0, b,
                0, 0, 1, 0, b,
                0, 0, 0, 1, 0});
        float t = 128 * (1 - contrast);
        m.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, t,
                0, contrast, 0, 0, t,
                0, 0, contrast, 0, t,
                0, 0, 0, 1, 0}));
        float e = (float) Math.pow(2, exposure);
        m.postConcat(new ColorMatrix(new float[]{
                e, 0, 0, 0, 0,
                0, e, 0, 0, 0,
                0, 0, e, 0, 0,
                0, 0, 0, 1, 0}));
        // Hue turns the colour around the grey axis, keeping luminance (the W3C hueRotate matrix).
        float c = (float) Math.cos(Math.toRadians(hue));
        float s = (float) Math.sin(Math.toRadians(hue));
        m.postConcat(new ColorMatrix(new float[]{
                0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0, 0,
                0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0, 0,
                0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0, 0,
                0, 0, 0, 1, 0}));
        ColorMatrix sat = new ColorMatrix();
        sat.setSaturation(saturation);
        m.postConcat(sat);
        return m;
    }

    /** A new bitmap: the source drawn through the matrix. */
    public static Bitmap apply(Bitmap source, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    /**
     * Sharpness -4..4: each pixel moves away from the mean of its four neighbours by sharpness times their
     * difference, or below 0 toward it (-4 gives the mean, a soft blur). The bitmap is changed in place.
     */
    public static Bitmap sharpen(Bitmap bitmap, float sharpness) {
        if (sharpness == 0) {
            return bitmap;
        }
        float f = sharpness > 0 ? sharpness : sharpness / 4;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = in[y * w + x];
                int[] n = {in[y * w + Math.max(x - 1, 0)], in[y * w + Math.min(x + 1, w - 1)],
                        in[Math.max(y - 1, 0) * w + x], in[Math.min(y + 1, h - 1) * w + x]};
                int rgb = 0;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int c = (p >> shift) & 0xff;
                    float mean = 0;
                    for (int q : n) {
                        mean += ((q >> shift) & 0xff) / 4f;
                    }
                    int v = Math.round(c + f * (c - mean));
                    rgb |= Math.max(0, Math.min(255, v)) << shift;
                }
                out[y * w + x] = (p & 0xff000000) | rgb;
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
