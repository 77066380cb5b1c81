/*
 * Application entry that keeps a static handle to itself, sets up the LitePal database, picks the
 * server base URL and pre-initializes Umeng before privacy consent. It also builds the public
 * Pictures and Movies folder paths, each named after the app, where saved images and videos go.
 */
package com.camera.xiangji.rcone;

import android.app.Application;
import android.os.Environment;

import com.camera.xiangji.rcone.ad.AdConfig;
import com.camera.xiangji.rcone.entity.ApiConfig;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

import java.io.File;

public class App extends Application {
    private static App context;
    /**
     * RxHttp 的默认域名（@DefaultDomain）；启动时可由系统属性 rcone.baseUrl 改指别的服务器
     */
    public static String baseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so App.getContext() returns this instance to code run later;
        // it is null until onCreate runs.
        context = this;
        LitePal.initialize(this);
        baseUrl = System.getProperty("rcone.baseUrl", ApiConfig.baseUrl);
        // 友盟预初始化；同意隐私政策后由 LauncherActivity 正式初始化
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));
    }

    public static App getContext() {
        return context;
    }

    /**
     * 海报保存目录（系统相册可见）
     */
    public String getImgPath() {
        // Only builds the path string; the folder itself is not created here.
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
