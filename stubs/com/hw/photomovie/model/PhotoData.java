// Stand-in for PhotoMovie's com.hw.photomovie.model.PhotoData (app-local library, not served): one photo of a
// movie, by its uri (a file path or a content/file uri), decoded to a bitmap when the player prepares.
package com.hw.photomovie.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoData {
    /** Longest side a photo is decoded to. */
    private static final int MAX_SIZE = 1280;
    private final Context context;
    private final String uri;
    private Bitmap bitmap;

    public PhotoData(Context context, String uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Decodes the photo (once); false when it cannot be read. */
    public synchronized boolean prepare() {
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            bitmap = decode(options);
        }
        return bitmap != null;
    }

    private Bitmap decode(BitmapFactory.Options options) {
        try (InputStream in = uri.contains("://")
                ? context.getContentResolver().openInputStream(Uri.parse(uri)) : new FileInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
