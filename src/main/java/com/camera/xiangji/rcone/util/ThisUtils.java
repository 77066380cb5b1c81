package com.camera.xiangji.rcone.util;

import android.graphics.Bitmap;

import com.camera.xiangji.rcone.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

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
            return "";
        }
    }
}
