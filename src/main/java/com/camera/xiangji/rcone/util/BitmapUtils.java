/*
 * Writes a bitmap to a PNG file and asks the media scanner to index a path; the two are separate
 * calls, so a scan should follow a finished save.
 */
package com.camera.xiangji.rcone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 以 PNG 格式写入文件
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        // The quality value 100 is ignored for lossless PNG; an IOException is only printed, so
        // the caller gets no sign of failure.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知系统相册收录该图片
     */
    public static void ablumUpdate(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/png"}, null);
    }
}
