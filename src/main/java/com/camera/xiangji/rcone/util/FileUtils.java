/*
 * File helpers for creating output files with unique names and handing a file to other apps
 * through a share chooser.
 */
package com.camera.xiangji.rcone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class FileUtils {

    /**
     * 创建文件（含上级目录）
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // mkdirs creates every missing parent at once; its result is not checked, and a failure
        // shows up when createNewFile throws.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // Returns false without error when the file already exists, so that file is kept and a
            // later FileOutputStream truncates it.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String getRandomFileName() {
        // Milliseconds plus the first 8 hex digits of a random UUID, such as
        // 1234567890123_1a2b3c4d, so two names made in the same millisecond are unlikely to
        // collide.
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * 分享文件
     */
    public static void shareFile(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        // getUriForFile throws unless a FileProvider is registered under packageName +
        // ".fileprovider" with paths that cover this file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Only an .mp4 suffix counts as video; every other file is shared as an image.
        intent.setType(path.endsWith(".mp4") ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without a storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
