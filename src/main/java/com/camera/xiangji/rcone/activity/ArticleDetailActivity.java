/*
 * Shows an article as HTML in a web view with a banner. It takes either a DataModel holding the
 * HTML itself or an ArticleModel naming an assets file. The HTML is reworked off the main thread,
 * and the result is posted back to load into the web view.
 */
package com.camera.xiangji.rcone.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.ad.AdActivity;
import com.camera.xiangji.rcone.entity.ArticleModel;
import com.camera.xiangji.rcone.entity.DataModel;
import com.camera.xiangji.rcone.util.ThisUtils;
import com.camera.xiangji.rcone.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 文章详情页
 */
public class ArticleDetailActivity extends AdActivity {

    @BindView(com.iimbi.gxinj.aaen.R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    private DataModel dataModel;
    private ArticleModel articleModel;

    /**
     * Sends the whole model as a serializable extra under "model".
     */
    public static void showDetail(Context mContext, DataModel model) {
        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        mContext.startActivity(intent);
    }

    public static void showDetail(Context mContext, ArticleModel model) {
        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
        intent.putExtra("articleModel", model);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.web_ui;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        // Both extras are checked. If neither is present the page stays empty with no title; if
        // both are, the second load follows the first.
        dataModel = (DataModel) getIntent().getSerializableExtra("model");
        if (dataModel != null) {
            topBar.setTitle(dataModel.getTitle());
            getArticle(dataModel.getContent());
        }
        articleModel = (ArticleModel) getIntent().getSerializableExtra("articleModel");
        if (articleModel != null) {
            topBar.setTitle(articleModel.title);
            // The ArticleModel path names an assets file whose text becomes the HTML.
            getArticle(ThisUtils.getStringFromAssets(articleModel.filePath));
        }
    }

    private void getArticle(String content) {
        // The loading indicator stays up until the posted runnable or the catch block hides it.
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Parsing and rewriting run on this background thread, so large pages do not
                    // hold up the UI thread.
                    Document document = Jsoup.parse(content);

                    for (Element element : document.getElementsByTag("img")) {
                        // Inline image styles are dropped, and width is forced to 100% with auto
                        // height, so images scale to the view width.
                        element.removeAttr("style");
                        element.attr("width", "100%").attr("height", "auto");
                    }
                    for (Element element : document.getElementsByTag("a")) {
                        // Links lose their targets, so tapping them goes nowhere.
                        element.removeAttr("href");
                    }
                    String finalResult = document.toString();
                    // Posting through topBar moves the hide and the load back to the main thread,
                    // where views must be touched.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        }.start();

    }
}
