package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void serverPageOn200AndBundledPageOnError() throws Exception {
        ConfigServer server = new ConfigServer(new File("stubs/configserver/config.json"), 0);
        try {
            App.baseUrl = server.getBaseUrl();
            assertEquals(server.getBaseUrl() + "page/privacy_policy.html", loadedUrl(PrivacyActivity.ShowPolicy));
        } finally {
            server.stop();
        }
        // The server is down now: the request fails and the bundled page is shown.
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(PrivacyActivity.ShowUserAgreement));
    }

    private static String loadedUrl(int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        WebView webView = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get().findViewById(R.id.webView);
        for (int i = 0; i < 500 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadedUrl();
    }
}
