/*
 * Checks which address the privacy screen loads into its WebView. It first runs with a local
 * config server up and App.baseUrl pointed at it, then again after the server has stopped.
 * loadedUrl builds the screen for a given type and waits until the WebView records a loaded URL.
 * It also checks that the loading dialog has closed and that the back arrow draws something
 * visible over white.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void serverPageOn200AndBundledPageOnError() throws Exception {
        // The server answers from the stub config file.
        ConfigServer server = new ConfigServer(new File("stubs/configserver/config.json"), 0);
        try {
            // baseUrl is static and is set before the screen is built, so its request goes to this
            // server. It stays set after the server stops, which makes the second request fail.
            App.baseUrl = server.getBaseUrl();
            assertEquals(server.getBaseUrl() + "page/privacy_policy.html", loadedUrl(PrivacyActivity.ShowPolicy));
        } finally {
            // Stopping in finally frees the server even when the first assertion fails, and it
            // also sets up the failure case below.
            server.stop();
        }
        // The server is down now: the request fails and the bundled page is shown.
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(PrivacyActivity.ShowUserAgreement));
    }

    private static String loadedUrl(int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // Polls at most 500 times, about 5 s, draining the main looper, since the URL is chosen
        // after a request on another thread.
        for (int i = 0; i < 500 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the loading tip is gone", ShadowDialog.getLatestDialog().isShowing());
        // the back arrow stands out from the top bar
        View back = activity.findViewById(R.id.qmui_topbar_item_left_back);
        Bitmap drawn = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        // Filling with white first means a transparent or white arrow leaves the centre white and
        // fails the check.
        drawn.eraseColor(Color.WHITE);
        back.draw(new Canvas(drawn));
        assertNotEquals(Color.WHITE, drawn.getPixel(back.getWidth() / 2, back.getHeight() / 2));
        return shadowOf(webView).getLastLoadedUrl();
    }
}
