/*
 * Initializes the ad SDK and keeps its personalized-recommendation switch in the private
 * "ad_config" preferences. buildConfig reads the stored switch, which defaults to on, each time a
 * config is built, so init and updateNotice use the latest value. Everything goes through
 * App.getContext(), so these calls need App.onCreate to have run.
 */
package com.camera.xiangji.rcone.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.R;

/**
 * 广告 SDK 初始化，以及个性化推荐开关
 */
public class TTAdManagerHolder {
    private static final String SP_NAME = "ad_config";
    private static final String KEY_NOTICE = "personal_notice";

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getContext(), buildConfig(), callback);
    }

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .appName(App.getContext().getString(R.string.app_name))
                .personalized(getNoticeState())
                .build();
    }

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getNoticeState() {
        return preferences().getBoolean(KEY_NOTICE, true);
    }

    public static void updateNotice(boolean open) {
        preferences().edit().putBoolean(KEY_NOTICE, open).apply();
        // Before a successful init only the preference is saved; the next init picks it up through
        // buildConfig.
        if (TTAdSdk.isInitSuccess()) {
            TTAdSdk.updateAdConfig(buildConfig());
        }
    }
}
