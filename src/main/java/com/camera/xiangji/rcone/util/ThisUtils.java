/*
 * Shared static state and small helpers for the editors: two bitmap slots handed between screens,
 * asset text reading and the sticker id list. The bitmap slots are plain static fields, so a
 * screen must set one before starting the next screen and read it before another screen overwrites
 * it.
 */
package com.camera.xiangji.rcone.util;

import android.graphics.Bitmap;

import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThisUtils {
    /**
     * 编辑工具之间传递的图片：工具的输入，以及 RESULT_OK 时的输出
     */
    public static Bitmap pictureBitmap;
    /**
     * 交给 PsSaveActivity 保存的图片
     */
    public static Bitmap saveBitmap;

    public static String getStringFromAssets(String fileName) {
        // Reads the whole asset in 4 KB chunks, then decodes it as UTF-8.
        try (InputStream in = App.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset gives an empty string, not an exception; SQLdm then
            // runs no statements.
            return "";
        }
    }

    /**
     * 贴纸图片，每次一个新的列表（列表交给适配器）
     */
    public static List<Integer> getSticker() {
        // Arrays.asList alone is fixed-size; copying into an ArrayList lets the receiver add or
        // remove items.
        return new ArrayList<>(Arrays.asList(R.drawable.sticker01, R.drawable.sticker02, R.drawable.sticker03,
                R.drawable.sticker04, R.drawable.sticker05, R.drawable.sticker06));
    }
}
