/*
 * Tests the HTML that ArticleDetailActivity builds. loadedPage starts the screen with one extra
 * and polls the shadow WebView until a page arrives through loadDataWithBaseURL. An ArticleModel
 * must come out with no links or style attributes and with full-width images; a DataModel from
 * SQLdm must come out wrapped in the content div.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.ArticleModel;
import com.camera.xiangji.rcone.entity.DataModel;
import com.camera.xiangji.rcone.util.SQLdm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    /** Starts the detail screen with one extra and waits for the page its worker thread hands to the WebView. */
    static String loadedPage(String key, java.io.Serializable model) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra(key, model);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webView));
        // Up to 200 rounds of 10 ms, about 2 s. Each round idles the main looper so the worker's
        // posted load can run.
        for (int n = 0; n < 200 && webView.getLastLoadDataWithBaseURL() == null; n++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails when no page arrived in that time.
        assertNotNull(webView.getLastLoadDataWithBaseURL());
        return webView.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void articleModelShowsItsAssetWithLinksStrippedAndImagesFullWidth() throws Exception {
        // Item 29 of ArticleModel.getData(), passed under the "articleModel" key.
        String page = loadedPage("articleModel", ArticleModel.getData().get(29));
        assertTrue(page.contains("美白最有效的方法是防晒"));
        assertTrue(page.contains("查看更多"));
        // No href may survive anywhere in the page.
        assertFalse(page.contains("href"));
        assertTrue(page.contains("width=\"100%\" height=\"auto\""));
        assertFalse(page.contains("style="));
    }

    @Test
    public void dataModelShowsItsContent() throws Exception {
        // The third row of SQLdm.queryData(), passed under the "model" key.
        DataModel model = SQLdm.queryData().get(2);
        String page = loadedPage("model", model);
        assertTrue(page.contains("<div class=\"content\">"));
        assertTrue(page.contains("夜景照片发糊，多半是手抖"));
    }
}
