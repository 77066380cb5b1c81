/*
 * Holds the app-wide ad settings as mutable statics: ad unit ids with getters and setters, on/off
 * switches, and the vacation mode that AdActivity and AdFragment read to decide which ads to show.
 * Values set through the setters replace the initial ones for the whole process.
 */
package com.camera.xiangji.rcone.ad;

import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.R;

/**
 * 广告配置
 */
public class AdConfig {

    public static String UmengId = "YOUR_UMENG_APP_KEY";
    private static String SplashCodeId = "YOUR_SPLASH_CODE_ID";
    private static String AD_APP_ID = "YOUR_AD_APP_ID";
    private static String VideoCodeId = "YOUR_VIDEO_CODE_ID";
    private static String DialogCodeId = "YOUR_DIALOG_CODE_ID";
    private static String FeedCodeId = "YOUR_FEED_CODE_ID";
    private static String BannerCodeId = "YOUR_BANNER_CODE_ID";
    private static String BannerCodeId_600x150 = "";

    public final static String AD_LOG_TAG = "广告TAG";

    /**
     * Checked first by the show methods; when true, video requests go straight to the close
     * callback and the other ads are skipped.
     */
    public static boolean adDisable = false;

    public static boolean isShowAd = true;

    public static boolean isShowSplashAd = true;


    /**
     * Starts at 1, VACATION_OFF_WORK, so by default the dialog ad and both banners can load.
     */
    public static int vacation = 1;
    /**
     * 放假
     */
    public final static int VACATION_WORKING = 0;
    public final static int VACATION_OFF_WORK = 1;
    /**
     * The only mode in which video ads are shown on the isHuawei channel.
     */
    public final static int VACATION_HOLIDAY = 2;
    public final static int VACATION_OFF_WORK_NOSPLASHAD = 3;//不显示开屏广告
    public final static int VACATION_OFF_WORK_NOPOPAD = 4;//华为手机用的着。不能显示弹窗
    public final static int VACATION_OFF_WORK_NOBANNERAD = 5;//华为手机用的着。不能显示下方的banner广告

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        BannerCodeId_600x150 = bannerCodeId_600x150;
    }


    public static String getFeedCodeId() {
        return FeedCodeId;
    }

    public static void setFeedCodeId(String feedCodeId) {
        FeedCodeId = feedCodeId;
    }

    /**
     * Reads the channel string resource through the App context on every call, so that context
     * must exist. Only an exact, case-sensitive match of the literal counts.
     */
    public static boolean isHuawei() {
        String channel = App.getContext().getString(R.string.channel);
        if ("huawei".equals(channel)) {
            return true;
        } else {
            return false;
        }
    }

}
