/*
 * Base activity that decides from the static switches in AdConfig whether to show video, dialog,
 * banner and feed ads through the shared AdManager. It tells subclasses through adCloseCallBack
 * when a video ad is over or skipped. Each instance is an EventBus subscriber from onCreate to
 * onDestroy; close events reach every live subscriber, and the static curVideoClass picks which
 * one reacts. The static lastShowDialog throttles second-page ads across all activities.
 */
package com.camera.xiangji.rcone.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.camera.xiangji.rcone.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告基类
 */
public abstract class AdActivity extends BaseActivity {
    public static boolean onlyOneVideo = true;
    /**
     * Class name of the activity or fragment that last asked for a video ad. It is shared with
     * AdFragment and cleared by whichever subscriber handles the close event.
     */
    public static String curVideoClass;

    //设置 Dialog 广告时间间隔毫秒数
    public static long AdDelay = 60 * 60 * 1000;
    public static long lastShowDialog = 0;
    public static long lastWatchVideo = 0;
    protected boolean isShowDialog = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示 视频广告
     */
    public void showVideoAd() {
        // With ads disabled the callback still runs, at once, so subclasses that wait for it carry
        // on.
        if (AdConfig.adDisable) {
            adCloseCallBack();
            return;
        }
        curVideoClass = getClass().getName();
        // Holiday mode shows the video even on the isHuawei channel; in other modes that channel
        // skips straight to the callback.
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
            AdManager.getInstance().setActivity(this).showVideoAdOnce();
        } else {
            if (AdConfig.isHuawei()) {
                adCloseCallBack();
            } else {
                AdManager.getInstance().setActivity(this).showVideoAdOnce();
            }
        }
    }

    /**
     * 加载Dialog广告
     */
    private void loadDialogAd() {
        // Working mode, and the isHuawei channel in no-popup mode, load no dialog ad and leave
        // isShowDialog false.
        if (AdConfig.vacation == AdConfig.VACATION_WORKING) {
            return;
        } else if (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD) {
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }


    /**
     * 显示 Banner 广告
     * 目前默认为显示在页面底部
     *
     * @param bannerViewGroup banner布局的ViewGroup
     */
    private void showBannerAd(ViewGroup bannerViewGroup) {
        if (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOBANNERAD) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerBottom(bannerViewGroup);
    }


    /**
     * 二级界面广告显示
     * 进入页面时加载全屏广告模板
     * 页面底部加载Banner。
     *
     * @param bannerViewGroup    banner布局的ViewGroup
     * @param banner600ViewGroup banner(600*150)布局的ViewGroup
     */
    protected void showSecondPageAd_TwoBanner(ViewGroup bannerViewGroup, ViewGroup banner600ViewGroup) {
        if (AdConfig.adDisable) {
            return;
        }
        //间隔*毫秒加载一次「全屏广告」和「Banner广告」
        if (System.currentTimeMillis() - lastShowDialog >= AdDelay) {
            lastShowDialog = System.currentTimeMillis();
            //预加载全屏广告
            loadDialogAd();
            //加载底部banner广告
            if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
                showBannerAd(banner600ViewGroup);
            }
            showBannerAd(bannerViewGroup);
        }
    }

    /**
     * 二级界面广告显示
     * 进入页面时加载全屏广告模板
     * 页面底部加载Banner。
     *
     * @param bannerViewGroup banner布局的ViewGroup
     */
    protected void showSecondPage_OneBanner(ViewGroup bannerViewGroup) {
        if (AdConfig.adDisable) {
            return;
        }
        //间隔*毫秒加载一次「全屏广告」和「Banner广告」
        if (System.currentTimeMillis() - lastShowDialog >= AdDelay) {
            lastShowDialog = System.currentTimeMillis();
            //预加载全屏广告
            loadDialogAd();
            //加载底部banner广告
            showBannerAd(bannerViewGroup);
        }
    }

    protected void showFeedAd(ViewGroup feedViewGroup) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(this).loadExpressAd(feedViewGroup);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent adCloseEvent) {
        String className = getClass().getName();
        // Only the subscriber whose class matches reacts. Clearing the field means a later
        // subscriber of the same class sees null and does nothing.
        if (className.equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent adCloseEvent) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    /**
     * 广告完全关闭回调
     * <p>
     * 视频广告关闭，或不显示视频广告时，就会回调这个方法
     */
    protected void adCloseCallBack() {
    }

}
