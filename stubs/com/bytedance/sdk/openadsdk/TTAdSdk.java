// Stand-in for the Pangle (CSJ) ad SDK, which is not served: init succeeds, and every ad request is
// answered "no ad" through its error callback (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static TTAdManager manager;
    private static TTAdConfig config;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        manager = new TTAdManager();
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static boolean isInitSuccess() {
        return manager != null;
    }

    public static TTAdManager getAdManager() {
        return manager != null ? manager : new TTAdManager();
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }
}
