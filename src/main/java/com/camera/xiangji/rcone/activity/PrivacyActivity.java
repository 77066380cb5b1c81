/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra,
 * which defaults to ShowPolicy. Each kind posts to api/getPolicyInfo with its own umengid and the
 * channel id. A code of 200 loads baseUrl plus the returned page path. Any other code, or a
 * request error, loads a bundled asset page instead. After each page finishes loading, two
 * JavaScript calls pass the company name and the app name into the page. showRule is the entry
 * point that puts the type into the intent.
 */
package com.camera.xiangji.rcone.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.camera.xiangji.rcone.base.BaseActivity;
import com.camera.xiangji.rcone.entity.ChannelIdConfig;
import com.camera.xiangji.rcone.entity.PolicyInfoModel;
import com.iimbi.gxinj.aaen.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

public class PrivacyActivity extends BaseActivity {
    /**
     * Values for the "type" extra; init treats any value other than ShowPolicy as the user
     * agreement.
     */
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;
    @BindView(com.camera.xiangji.rcone.R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getContentViewId() {
        return com.camera.xiangji.rcone.R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", ShowPolicy);
        // JavaScript has to be on for the evaluateJavascript calls made in onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //需要在网页加载完成后才能调用js
                webView.evaluateJavascript("setCompany('" + getString(com.camera.xiangji.rcone.R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(com.camera.xiangji.rcone.R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        // Any type other than 0, for example 1 or 5, takes the agreement branch.
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicyInfo();
        } else {
            topBar.setTitle("用户协议");
            getUserRule();
        }
        topBar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });
    }

    private void getUserRule() {

        showLoading("加载中...");
        // Same request as getPolicyInfo except for the umengid value and the fallback asset.
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "com.iimbi.gxinj.aaen.UserRule")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.<PolicyInfoModel>toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel result) {
                        System.out.println("onNext: " + result);
                        // With code 200, the page loaded is baseUrl with the returned pageUrl
                        // appended; with any other code, the bundled agreement page is loaded.
                        if (result.getCode() == 200) {
                            webView.loadUrl(com.camera.xiangji.rcone.App.baseUrl + result.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                        // A stream ends with either onError or onComplete, never both, so each one
                        // hides the loading indicator.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }

    private void getPolicyInfo() {

        showLoading("加载中...");
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "com.iimbi.gxinj.aaen")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.<PolicyInfoModel>toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel result) {
                        System.out.println("onNext: " + result);
                        // With code 200, the server's page is used; with any other code, the
                        // bundled privacy page is loaded instead.
                        if (result.getCode() == 200) {
                            webView.loadUrl(com.camera.xiangji.rcone.App.baseUrl + result.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                        // An error ends the stream without onComplete, so loading must be hidden
                        // here too.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }

    /**
     * type should be ShowPolicy or ShowUserAgreement; any other value opens the agreement.
     */
    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
