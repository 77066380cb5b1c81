/*
 * Runs the full-screen launch screen. It fetches ad configuration from a server, stores the result
 * in static fields of AdConfig and AdActivity, and then either shows a splash ad or goes straight
 * to MainActivity. init picks one of two config requests depending on what AdConfig already holds.
 * Both requests fill the same static settings, end in showMain and retry twice on network error.
 * showMain waits 500 ms, starts analytics and the ad SDK when ads are enabled, and loadSplashAd
 * shows the ad in mSplashContainer. On ad close, load failure or render failure, control goes to
 * goToMainActivity.
 */
package com.camera.xiangji.rcone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.camera.xiangji.rcone.MainActivity;
import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.ad.AdActivity;
import com.camera.xiangji.rcone.ad.AdConfig;
import com.camera.xiangji.rcone.ad.TTAdManagerHolder;
import com.camera.xiangji.rcone.ad.UIUtils;
import com.camera.xiangji.rcone.base.BaseActivity;
import com.camera.xiangji.rcone.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {
    /**
     * Timeout argument given to the SDK's loadSplashAd call.
     */
    private static final int AD_TIME_OUT = 3500;
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Counts config request attempts and is shared by queryAdMethod and initAdConfig. It starts at
     * 1 and a failure retries while it is at most 2, so there are three attempts in all before
     * showMain runs anyway.
     */
    private int loadCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate because requestWindowFeature throws if called after content
        // has been added to the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置全屏
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {

        //程序已在后台时，从桌面再次进入则直接关闭启动页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Resets these AdActivity statics to their start values, since static state lives as long
        // as the process and would otherwise carry over from an earlier launch.
        AdActivity.lastWatchVideo = 0;
        AdActivity.lastShowDialog = 0;
        AdActivity.onlyOneVideo = true;

        // If the app id is "1" or no splash code id is stored yet, the config is fetched with a
        // fixed key. Otherwise the stored app id is used as the key.
        if ("1".equals(AdConfig.getAdAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            queryAdMethod();
        } else {
            initAdConfig();
        }
    }


    /**
     * Registers the Umeng analytics SDK as a phone device, using the id from AdConfig and the
     * channel string resource, and turns on automatic page collection. It is called only from
     * showMain when ads are enabled.
     */
    private void initUmeng() {
        String umengId = AdConfig.UmengId;
        int devicePlatform = UMConfigure.DEVICE_TYPE_PHONE;
        UMConfigure.init(this, umengId, getString(R.string.channel), devicePlatform, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        // Cancels the exit animation. Calling overridePendingTransition right after finish applies
        // it to this transition.
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void showMain() {
        // An empty splash code id turns ads off for the rest of the process, because adDisable is
        // a static flag.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        // After 500 ms, if the SDK is already initialized, the splash decision is made at once.
        // Otherwise TTAdManagerHolder.init runs first and its callbacks choose the path.
        new Handler().postDelayed(() -> {
            if (!AdConfig.adDisable) {
                initUmeng();
                Log.i(AdConfig.AD_LOG_TAG, "开始初始化");
                if (TTAdSdk.isInitSuccess()) {
                    Log.i(AdConfig.AD_LOG_TAG, "初始化成功1");
                    if (AdConfig.isShowSplashAd)
                        loadSplashAd();
                    else
                        goToMainActivity();
                } else {
                    TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i(AdConfig.AD_LOG_TAG, "初始化成功");
                            // goToMainActivity is wrapped in runOnUiThread so it runs on the UI
                            // thread whatever thread the callback arrives on, while loadSplashAd
                            // is called directly.
                            if (AdConfig.isShowSplashAd)
                                loadSplashAd();
                            else runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            });
                        }

                        @Override
                        public void fail(int code, String message) {
                            Log.i(AdConfig.AD_LOG_TAG, "初始化失败");
                            // A failed SDK init disables ads for the process and skips straight to
                            // the main screen.
                            AdConfig.adDisable = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            });
                        }
                    });
                }
            } else {
                goToMainActivity();
            }
        }, 500);

    }

    /**
     * Posts a form with a fixed key to the config endpoint and parses the reply as AdConfigModel.
     * RxLife.toMain delivers results on the main thread and ties the subscription to this
     * activity's lifecycle.
     */
    private void queryAdMethod() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "com.iimbi.gxinj.aaen")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        // On code 200 with a data map, each ad code id is copied from a fixed map
                        // key into AdConfig. A missing key passes null to that setter.
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> data = adConfigModel.getObj();
                            // With a data map, adDisable can only be switched on. When data is
                            // null or the code is not 200, adDisable is assigned outright, so a
                            // closeAd other than 1 clears an earlier true.
                            if (data != null) {
                                String appName = data.get("appName");
                                AdConfig.setAdAppId(appName);
                                String splashCodeId = data.get("huawei");
                                AdConfig.setSplashCodeId(splashCodeId);
                                String videoCodeId = data.get("vivo");
                                AdConfig.setVideoCodeId(videoCodeId);
                                String rewardCodeId = data.get("xiaomi");
                                AdConfig.setDialogCodeId(rewardCodeId);
                                String bannerCodeId = data.get("oppo");
                                AdConfig.setBannerCodeId(bannerCodeId);
                                String feedCodeId = data.get("three");
                                AdConfig.setFeedCodeId(feedCodeId);
                                //本地关闭广告
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }

                                // vacation starts from the server's value, and an adMode of "1" to
                                // "5" overrides it. Any other adMode, including null, keeps the
                                // server value.
                                AdConfig.vacation = adConfigModel.getVacation();
                                //是否用本地
                                String adMode = data.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.vacation = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.vacation = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.vacation = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.vacation = 5;
                                }

                                String adString = data.get("adDelay");
                                if (!TextUtils.isEmpty(adString)) {
                                    try {
                                        // adDelay is read as minutes and stored in milliseconds.
                                        // For example, "2" becomes 2 * 60 * 1000 = 120000. A
                                        // non-numeric value is logged, and the previous AdDelay is
                                        // kept.
                                        AdActivity.AdDelay = Integer.parseInt(adString) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The splash ad is turned off only when zol is non-empty or
                                // vacation is 3, and AdConfig.isHuawei() also holds. In every
                                // other case isShowSplashAd is set to true.
                                if (!TextUtils.isEmpty(data.get("zol")) || AdConfig.vacation == 3) {
                                    if (AdConfig.isHuawei()) AdConfig.isShowSplashAd = false;
                                    else AdConfig.isShowSplashAd = true;
                                } else {
                                    AdConfig.isShowSplashAd = true;
                                }
                            } else {
                                //本地关闭广告
                                AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            //本地关闭广告
                            AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                        }

                        // Runs after every response, including non-200 codes, so startup continues
                        // whatever the config says.
                        showMain();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // loadCount > 2 means two retries have already failed. showMain then runs
                        // with whatever AdConfig held before.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }
                });
    }

    /**
     * Sends the same request as queryAdMethod but keyed by the stored app id. It does not
     * overwrite the ad code ids, and it can instead turn ads off for the build's channel.
     */
    private void initAdConfig() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> data = adConfigModel.getObj();
                            if (data != null) {
                                String status = data.get("status");
                                // When status is "0", the entry keyed by this build's channel
                                // string resource is compared with "1.2", ignoring case. A match
                                // turns ads off.
                                if ("0".equals(status)) {
                                    //本地控制渠道
                                    if ("1.2".equalsIgnoreCase(data.get(getString(R.string.channel)))) {
                                        AdConfig.adDisable = true;
                                    }
                                }
                                //本地关闭广告
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }

                                AdConfig.vacation = adConfigModel.getVacation();
                                //是否用本地
                                String adMode = data.get("adMode");
                                // These separate ifs give the same result as the else-if chain in
                                // queryAdMethod, since adMode can equal at most one of the
                                // literals.
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = 1;
                                }
                                if ("2".equals(adMode)) {
                                    AdConfig.vacation = 2;
                                }
                                if ("3".equals(adMode)) {
                                    AdConfig.vacation = 3;
                                }
                                if ("4".equals(adMode)) {
                                    AdConfig.vacation = 4;
                                }
                                if ("5".equals(adMode)) {
                                    AdConfig.vacation = 5;
                                }
                                String adString = data.get("adDelay");
                                if (!TextUtils.isEmpty(adString)) {
                                    try {
                                        AdActivity.AdDelay = Integer.parseInt(adString) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (!TextUtils.isEmpty(data.get("zol")) || AdConfig.vacation == 3) {
                                    if (AdConfig.isHuawei()) AdConfig.isShowSplashAd = false;
                                    else AdConfig.isShowSplashAd = true;
                                } else {
                                    AdConfig.isShowSplashAd = true;
                                }
                            } else {
                                //本地关闭广告
                                AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            //本地关闭广告
                            AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                        }

                        showMain();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only one of initAdConfig and queryAdMethod is started from init, so the
                        // shared loadCount counts attempts of just that one.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }

                    }
                });
    }

    /**
     * 加载开屏广告
     */
    final void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The image size is given in pixels and the express view size in dp. Both cover the full
        // screen width and height as UIUtils reports them.
        int width = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);

        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        float expressViewHeight = UIUtils.px2dip(this, height);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .build();

        // Reached only after the SDK has reported a successful init, which showMain checks before
        // calling loadSplashAd.
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(this);
        //请求广告，对请求回调的广告作渲染处理

        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad ends the callback early, with no view added to the container.
                if (csjSplashAd == null) {
                    return;
                }

                mSplashContainer.setVisibility(View.VISIBLE);
                //把SplashView 添加到ViewGroup中
                csjSplashAd.showSplashView(mSplashContainer);
                //设置SplashView的交互监听器
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d(AdConfig.AD_LOG_TAG, "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d(AdConfig.AD_LOG_TAG, "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // Any close, whatever closeType is, moves on to the main screen.
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Load and render failures go straight to the main screen, so a failed ad does not
                // hold the user on this screen.
                goToMainActivity();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMainActivity();
            }

        }, AD_TIME_OUT);
    }


    /**
     * Starts MainActivity, removes the splash views from the container, and then finishes. finish
     * is overridden above to skip the transition animation.
     */
    final void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }
}
