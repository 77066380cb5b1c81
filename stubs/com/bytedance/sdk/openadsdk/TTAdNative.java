// Stand-in for the Pangle ad SDK's ad loader: there is no ad server, so every request is answered
// "no ad" on the main thread through the listener's error callback.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public final class TTAdNative {
    public static final int NO_AD = 20001;
    private static final String NO_AD_MESSAGE = "no ad";

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
    }

    private static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * Ignores the slot and the timeout and always fails with NO_AD on the main thread, where the
     * Pangle SDK asks its server for an ad and can load, render or time out.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        answer(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MESSAGE)));
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answer(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answer(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answer(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }
}
