package com.camera.xiangji.rcone;

import android.app.Application;
import android.os.Environment;

import org.litepal.LitePal;

import java.io.File;

public class App extends Application {
    private static App context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
    }

    public static App getContext() {
        return context;
    }

    /**
     * 海报保存目录（系统相册可见）
     */
    public String getImgPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name)).getPath();
    }

    /**
     * 相册视频保存目录
     */
    public String getVideoPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                getString(R.string.app_name)).getPath();
    }
}
