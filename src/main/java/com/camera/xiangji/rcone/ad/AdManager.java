/*
 * Loads ads from the bytedance openadsdk SDK for the activity given through setActivity: rewarded
 * video, full-screen popup, banner and feed express ads. Every load builds an AdSlot from an
 * AdConfig code id and gets its TTAdNative from TTAdManagerHolder. The video and popup callbacks
 * post EventBus events that listeners use to move on, while express callbacks log and clear their
 * container.
 */
package com.camera.xiangji.rcone.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告管理：视频、弹窗、Banner 和信息流广告
 */
public class AdManager {
    private static AdManager instance;
    private Activity activity;

    /**
     * Created on first call and then shared by all callers.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Must be set before any load, since adNative() builds from this activity; returns this so
     * calls can be chained.
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    private TTAdNative adNative() {
        return TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * 显示激励视频；关闭、跳过或失败时都发送 ADCloseEvent
     */
    public void showVideoAdOnce() {
        // The time is stamped when the load starts, before any result comes back.
        AdActivity.lastWatchVideo = System.currentTimeMillis();
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getVideoCodeId()).build();
        adNative().loadRewardVideoAd(adSlot, (code, message) -> {
            Log.i(AdConfig.AD_LOG_TAG, "视频广告 " + code + " " + message);
            EventBus.getDefault().post(new ADCloseEvent());
        });
    }

    /**
     * 弹窗（插屏）广告；关闭或失败时发送 ADDialogCloseEvent
     */
    public void loadDialogAdNew() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getDialogCodeId()).build();
        adNative().loadFullScreenVideoAd(adSlot, (code, message) -> {
            Log.i(AdConfig.AD_LOG_TAG, "弹窗广告 " + code + " " + message);
            EventBus.getDefault().post(new ADDialogCloseEvent());
        });
    }

    public void loadFullVideoAd(boolean show) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getVideoCodeId()).build();
        adNative().loadFullScreenVideoAd(adSlot, (code, message) -> Log.i(AdConfig.AD_LOG_TAG, "全屏视频 " + code + " " + message));
    }

    /**
     * Banner and feed ads differ only in their code id.
     */
    public void showBannerBottom(ViewGroup container) {
        loadExpress(container, AdConfig.getBannerCodeId());
    }

    public void loadExpressAd(ViewGroup container) {
        loadExpress(container, AdConfig.getFeedCodeId());
    }

    private void loadExpress(ViewGroup container, String codeId) {
        // A null container makes the call a no-op, with no request sent.
        if (container == null) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        adNative().loadNativeExpressAd(adSlot, (code, message) -> {
            Log.i(AdConfig.AD_LOG_TAG, "模板广告 " + code + " " + message);
            container.removeAllViews();
        });
    }
}
